/*
 * Turns PromoContentModule's five @Provides methods into Dagger bindings, each registered under a
 * string key built from its type and, for the EventBus, its qualifier. Each nested adapter follows
 * the same pattern: attach asks the linker for the bindings that match the module method's
 * parameters, getDependencies reports them, and get calls the module method with their current
 * values. Some of these bindings depend on each other: the StorytellingConfig adapter asks for the
 * ContentProvider and ScriptEngine keys that this same module contributes. Keys such as
 * Application, IssueContentManager and the plain EventBus must come from the graph this module is
 * added to.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory;
import com.raltalor.purple.scriptingengine.android.ScriptEngine;
import com.raltalor.purple.storytellingengine.android.StorytellingConfig;
import com.raltalor.purple.storytellingengine.android.provider.ContentProvider;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.psdev.asyncotto.EventBus;

import java.util.Set;

/**
 * A manager of modules and is responsible for instantiating, injecting and binding to the
 * correct providers of objects in the dependency graph.
 */
public final class PromoContentModule$$ModuleAdapter extends ModuleAdapter<PromoContentModule> {
  /**
   * Member-injection keys for the two classes listed in the module's injects, so the graph can
   * check at link time that their fields can be satisfied.
   */
  private static final String[] INJECTS = { "members/com.raltalor.purple.android.kiosk.purple.KioskPromoFragment", "members/com.raltalor.purple.android.presenter.storytelling.StorytellingFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public PromoContentModule$$ModuleAdapter() {
    // Arguments in order: no static injections, overrides false, no included modules, complete
    // true so every dependency must resolve, and library false so unused bindings are reported.
    super(PromoContentModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  /**
   * Each key here must match the key that a consumer's adapter passes to requestBinding, character
   * for character, or the linker cannot find the binding.
   */
  @Override public void getBindings(BindingsGroup bindings, PromoContentModule module) {
    bindings.contributeProvidesBinding("com.raltalor.purple.storytellingengine.android.provider.ContentProvider", new ProvideContentProviderProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.storytellingengine.android.StorytellingConfig", new ProvideStorytellingConfigProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.scriptingengine.android.ScriptEngine", new ProvidesScriptingEngineProvidesAdapter(module));
    // The qualifier is part of the key, so this named bus is a different binding from the plain
    // EventBus it wraps and does not shadow it.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=StorytellingPresenterEventBus)/de.psdev.asyncotto.EventBus", new ProvideEventBusProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory", new ProvideStorytellingFragmentFactoryProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ContentProvider>} implementation which satisfies
   * dependencies of the {@link ContentProvider}
   * object as defined in {@link PromoContentModule}. 
   */
  public static final class ProvideContentProviderProvidesAdapter extends ProvidesBinding<ContentProvider>  {
    private final PromoContentModule module;
    private Binding<IssueContentManager> issueContentManager;

    public ProvideContentProviderProvidesAdapter(PromoContentModule module) {
      // true marks the binding as a singleton, so get runs once per graph and the result is
      // reused; the last two strings name the module class and method for error messages.
      super("com.raltalor.purple.storytellingengine.android.provider.ContentProvider", true, "com.raltalor.purple.android.kiosk.purple.PromoContentModule", "provideContentProvider");
      this.module = module;
      // Not a library binding, so an unused binding here is reported when the graph is validated.
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Resolved against PromoContentModule's graph, which gets the IssueContentManager from the
      // graph it is added to.
      issueContentManager = (Binding<IssueContentManager>) linker.requestBinding(
          "com.raltalor.purple.android.kiosk.IssueContentManager", PromoContentModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Added to getBindings, not injectMembersBindings, because the value is passed as a method
      // argument rather than set on a field.
      getBindings.add(issueContentManager);
    }

    @Override
    public ContentProvider get() {
      // The IssueContentManager is fetched at call time; the singleton flag makes this happen only
      // once.
      return module.provideContentProvider(issueContentManager.get());
    }
  }

  /**
   * A {@code Binding<StorytellingConfig>} implementation which satisfies
   * dependencies of the {@link StorytellingConfig}
   * object as defined in {@link PromoContentModule}. 
   */
  public static final class ProvideStorytellingConfigProvidesAdapter extends ProvidesBinding<StorytellingConfig>  {
    private final PromoContentModule module;
    private Binding<Application> application;
    private Binding<ContentProvider> contentProvider;
    private Binding<ScriptEngine> scriptEngine;

    public ProvideStorytellingConfigProvidesAdapter(PromoContentModule module) {
      super("com.raltalor.purple.storytellingengine.android.StorytellingConfig", true, "com.raltalor.purple.android.kiosk.purple.PromoContentModule", "provideStorytellingConfig");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      application = (Binding<Application>) linker.requestBinding(
          "android.app.Application", PromoContentModule.class, getClass().getClassLoader());
      // This key is the one ProvideContentProviderProvidesAdapter registers, so the config is
      // linked to the content provider from this same module.
      contentProvider = (Binding<ContentProvider>) linker.requestBinding(
          "com.raltalor.purple.storytellingengine.android.provider.ContentProvider", PromoContentModule.class, getClass().getClassLoader());
      scriptEngine = (Binding<ScriptEngine>) linker.requestBinding(
          "com.raltalor.purple.scriptingengine.android.ScriptEngine", PromoContentModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(application);
      getBindings.add(contentProvider);
      getBindings.add(scriptEngine);
    }

    @Override
    public StorytellingConfig get() {
      // Arguments follow provideStorytellingConfig's parameter order: application, content
      // provider, script engine.
      return module.provideStorytellingConfig(application.get(), contentProvider.get(), scriptEngine.get());
    }
  }

  /**
   * A {@code Binding<ScriptEngine>} implementation which satisfies
   * dependencies of the {@link ScriptEngine}
   * object as defined in {@link PromoContentModule}. 
   */
  public static final class ProvidesScriptingEngineProvidesAdapter extends ProvidesBinding<ScriptEngine>  {
    private final PromoContentModule module;
    private Binding<Context> activityContext;
    private Binding<Resources> applicationResources;

    public ProvidesScriptingEngineProvidesAdapter(PromoContentModule module) {
      super("com.raltalor.purple.scriptingengine.android.ScriptEngine", true, "com.raltalor.purple.android.kiosk.purple.PromoContentModule", "providesScriptingEngine");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The ForActivity and ForApplication qualifiers are part of the keys, so an activity Context
      // and the application Resources are requested, not unqualified bindings.
      activityContext = (Binding<Context>) linker.requestBinding(
          "@de.psdev.stabbedandroid.ForActivity()/android.content.Context", PromoContentModule.class, getClass().getClassLoader());
      applicationResources = (Binding<Resources>) linker.requestBinding(
          "@de.psdev.stabbedandroid.ForApplication()/android.content.res.Resources", PromoContentModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activityContext);
      getBindings.add(applicationResources);
    }

    @Override
    public ScriptEngine get() {
      // The module decides here, from a boolean resource, whether a real or a no-op engine is
      // built.
      return module.providesScriptingEngine(activityContext.get(), applicationResources.get());
    }
  }

  /**
   * A {@code Binding<EventBus>} implementation which satisfies
   * dependencies of the {@link EventBus}
   * object as defined in {@link PromoContentModule}. 
   */
  public static final class ProvideEventBusProvidesAdapter extends ProvidesBinding<EventBus>  {
    private final PromoContentModule module;
    private Binding<EventBus> bus;

    public ProvideEventBusProvidesAdapter(PromoContentModule module) {
      // Provides the named key, while attach below requests the plain EventBus key; the two keys
      // differ, so the binding does not depend on itself.
      super("@javax.inject.Named(value=StorytellingPresenterEventBus)/de.psdev.asyncotto.EventBus", true, "com.raltalor.purple.android.kiosk.purple.PromoContentModule", "provideEventBus");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      bus = (Binding<EventBus>) linker.requestBinding(
          "de.psdev.asyncotto.EventBus", PromoContentModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override
    public EventBus get() {
      // Returns whatever instance the plain EventBus binding supplies, so both keys share one bus.
      return module.provideEventBus(bus.get());
    }
  }

  /**
   * A {@code Binding<StorytellingFragmentFactory>} implementation which satisfies
   * dependencies of the {@link StorytellingFragmentFactory}
   * object as defined in {@link PromoContentModule}. 
   */
  public static final class ProvideStorytellingFragmentFactoryProvidesAdapter extends ProvidesBinding<StorytellingFragmentFactory>  {
    /**
     * No attach or getDependencies override, because provideStorytellingFragmentFactory takes no
     * parameters.
     */
    private final PromoContentModule module;

    public ProvideStorytellingFragmentFactoryProvidesAdapter(PromoContentModule module) {
      super("com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory", true, "com.raltalor.purple.android.kiosk.purple.PromoContentModule", "provideStorytellingFragmentFactory");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public StorytellingFragmentFactory get() {
      // Builds a new factory, but the singleton flag passed to super limits this to once per
      // graph.
      return module.provideStorytellingFragmentFactory();
    }
  }
}
