/*
 * Registers the seven provider methods of IssuePagerModule with a Dagger object graph, each under
 * a string key built from its type and any qualifier annotation. getBindings contributes one
 * binding object per key, and all of them share one module instance. The linker calls attach on
 * each binding to resolve its dependency keys, then getDependencies for validation, and only then
 * get, which reads each dependency's value and delegates to the module method. Keys chain the
 * bindings: ContentManager feeds the app ContentProvider, which feeds the storytelling
 * ContentProvider, which with ScriptEngine and PresenterMode feeds StorytellingConfig.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.config.ConfigurationManager;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.presenter.PresenterContext;
import com.raltalor.purple.android.presenter.PresenterTrackingService;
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
 * A manager of modules and provides method bindings for {@link IssuePagerModule}.
 */
@SuppressWarnings("all")
public final class IssuePagerModule$$ModuleAdapter extends ModuleAdapter<IssuePagerModule> {
  /**
   * Entry-point keys: the "members/" prefix registers IssuePagerFragment and StorytellingFragment
   * for field injection, matching the injects list on the module annotation, so these two classes
   * can be passed to the graph's inject call.
   */
  private static final String[] INJECTS = { "members/com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment", "members/com.raltalor.purple.android.presenter.storytelling.StorytellingFragment", };

  /**
   * Both arrays are empty: the module asks for no static-field injection and includes no other
   * modules, so bindings it needs but does not provide must come from the graph it is added to.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
   };

  private static final Class<?>[] INCLUDES = {
   };

  public IssuePagerModule$$ModuleAdapter() {
    // Flags mirror the module annotation. Overrides are off, so these bindings may not replace
    // same-keyed bindings from other modules. complete is true and library is false, the
    // annotation's defaults, which set how Dagger's validation treats this module.
    super(IssuePagerModule.class, INJECTS, STATIC_INJECTIONS, false /* no overrides */, INCLUDES, true /* complete */, false /* library */);
  }

  /**
   * Each key string must match, character for character, the key another binding passes to
   * requestBinding. For example, the ContentId key here is the same text
   * ProvidesScriptingEngineProvidesAdapter asks for, which is how the script engine receives the
   * id. The two ContentProvider types are told apart only by their full class names in the keys.
   */
  @Override public void getBindings(BindingsGroup bindings, IssuePagerModule module) {
    bindings.contributeProvidesBinding("com.raltalor.purple.android.presenter.storytelling.IssuePagerConfiguration", new ProvideIssuePagerConfigurationProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.android.presenter.storytelling.IssuePagerPresenter", new ProvideIssuePagerPresenterProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.android.content.ContentProvider", new ProvidePurpleContentProviderProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.storytellingengine.android.provider.ContentProvider", new ProvideContentProviderProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.storytellingengine.android.StorytellingConfig", new ProvideStorytellingConfigProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.scriptingengine.android.ScriptEngine", new ProvidesScriptingEngineProvidesAdapter(module));
    bindings.contributeProvidesBinding("@com.raltalor.purple.android.presenter.ContentId()/java.lang.String", new ProvideContentIdProvidesAdapter(module));
  }

  /**
   * A {@code Provides} method binding for {@link IssuePagerModule#provideContentId}.
   */
  public static final class ProvideContentIdProvidesAdapter extends ProvidesBinding {
    private final IssuePagerModule module;
    /**
     * Set only by attach; if create ran before the linker called attach, this would be null and
     * throw NullPointerException.
     */
    private Binding<Activity> activityBinding;

    public ProvideContentIdProvidesAdapter(IssuePagerModule module) {
      // The second argument, true, marks the binding as singleton to match @Singleton on
      // provideContentId, so the linker keeps one String per graph. The last two arguments name
      // the module class and method that back this binding.
      super("@com.raltalor.purple.android.presenter.ContentId()/java.lang.String", true, "com.raltalor.purple.android.presenter.storytelling.IssuePagerModule", "provideContentId");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // IssuePagerModule.class is recorded as the requester of the key, and this class's loader is
      // used to look up a binding for it.
      activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", IssuePagerModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set dependencies, Set injectMembersBindings) {
      // Reporting the activity binding lets graph validation see this edge, so a missing Activity
      // binding or a cycle is found before any value is built.
      dependencies.add(activityBinding);
    }

    @Override
    public Object get() {
      // get is the untyped entry the linker calls; create returns the typed value. Both call the
      // module afresh each time, and keeping a single instance is left to the linker for bindings
      // marked singleton.
      return create();
    }

    public String create() {
      // The Activity from the graph goes to provideContentId, which returns the id the module read
      // from its Bundle.
      return module.provideContentId(activityBinding.get());
    }
  }

  /**
   * A {@code Provides} method binding for {@link IssuePagerModule#providesScriptingEngine}.
   */
  public static final class ProvidesScriptingEngineProvidesAdapter extends ProvidesBinding {
    private final IssuePagerModule module;
    private Binding<Context> contextBinding;
    private Binding<String> contentIdBinding;
    private Binding<Resources> resourcesBinding;

    public ProvidesScriptingEngineProvidesAdapter(IssuePagerModule module) {
      super("com.raltalor.purple.scriptingengine.android.ScriptEngine", true, "com.raltalor.purple.android.presenter.storytelling.IssuePagerModule", "providesScriptingEngine");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // Key format is "@Qualifier()/type": the qualifier annotation comes before the slash, and
      // the bound type comes after it.
      contextBinding = (Binding<Context>) linker.requestBinding("@de.psdev.stabbedandroid.ForActivity()/android.content.Context", IssuePagerModule.class, getClass().getClassLoader());
      contentIdBinding = (Binding<String>) linker.requestBinding("@com.raltalor.purple.android.presenter.ContentId()/java.lang.String", IssuePagerModule.class, getClass().getClassLoader());
      resourcesBinding = (Binding<Resources>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.res.Resources", IssuePagerModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set dependencies, Set injectMembersBindings) {
      dependencies.add(contextBinding);
      dependencies.add(contentIdBinding);
      dependencies.add(resourcesBinding);
    }

    @Override
    public Object get() {
      return create();
    }

    public ScriptEngine create() {
      // Values are passed by position, so their order must follow providesScriptingEngine's
      // parameters: context, id, resources.
      return module.providesScriptingEngine(contextBinding.get(), contentIdBinding.get(), resourcesBinding.get());
    }
  }

  /**
   * A {@code Provides} method binding for {@link IssuePagerModule#provideStorytellingConfig}.
   */
  public static final class ProvideStorytellingConfigProvidesAdapter extends ProvidesBinding {
    private final IssuePagerModule module;
    private Binding<Activity> activityBinding;
    private Binding<ContentProvider> contentProviderBinding;
    private Binding<ScriptEngine> scriptEngineBinding;
    private Binding<Resources> resourcesBinding;
    /**
     * PresenterMode has no key in getBindings, so it must come from the graph this module is added
     * to.
     */
    private Binding<PresenterMode> presenterModeBinding;

    public ProvideStorytellingConfigProvidesAdapter(IssuePagerModule module) {
      // Singleton: the config is built once per graph, and so are its layout strategy and the
      // script engine reference it captures.
      super("com.raltalor.purple.storytellingengine.android.StorytellingConfig", true, "com.raltalor.purple.android.presenter.storytelling.IssuePagerModule", "provideStorytellingConfig");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", IssuePagerModule.class, getClass().getClassLoader());
      // This is the storytelling-engine ContentProvider key, which resolves to the adapter built
      // by ProvideContentProviderProvidesAdapter, not to the app ContentProvider directly.
      contentProviderBinding = (Binding<ContentProvider>) linker.requestBinding("com.raltalor.purple.storytellingengine.android.provider.ContentProvider", IssuePagerModule.class, getClass().getClassLoader());
      scriptEngineBinding = (Binding<ScriptEngine>) linker.requestBinding("com.raltalor.purple.scriptingengine.android.ScriptEngine", IssuePagerModule.class, getClass().getClassLoader());
      resourcesBinding = (Binding<Resources>) linker.requestBinding("@de.psdev.stabbedandroid.ForApplication()/android.content.res.Resources", IssuePagerModule.class, getClass().getClassLoader());
      presenterModeBinding = (Binding<PresenterMode>) linker.requestBinding("com.raltalor.purple.android.presenter.storytelling.PresenterMode", IssuePagerModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set dependencies, Set injectMembersBindings) {
      dependencies.add(activityBinding);
      dependencies.add(contentProviderBinding);
      dependencies.add(scriptEngineBinding);
      dependencies.add(resourcesBinding);
      dependencies.add(presenterModeBinding);
    }

    @Override
    public Object get() {
      return create();
    }

    public StorytellingConfig create() {
      // scriptEngineBinding resolves the same singleton key the presenter binding requests, so the
      // config and every presenter share one ScriptEngine.
      return module.provideStorytellingConfig(activityBinding.get(), contentProviderBinding.get(), scriptEngineBinding.get(), resourcesBinding.get(), presenterModeBinding.get());
    }
  }

  /**
   * A {@code Provides} method binding for {@link IssuePagerModule#provideContentProvider}.
   */
  public static final class ProvideContentProviderProvidesAdapter extends ProvidesBinding {
    private final IssuePagerModule module;
    /**
     * The type is fully qualified because the simple name ContentProvider is imported here for the
     * storytelling-engine interface.
     */
    private Binding<com.raltalor.purple.android.content.ContentProvider> purpleContentProviderBinding;

    public ProvideContentProviderProvidesAdapter(IssuePagerModule module) {
      // The key and return type name the storytelling-engine ContentProvider. Its only dependency
      // is the app-level provider, which create hands to the module for wrapping.
      super("com.raltalor.purple.storytellingengine.android.provider.ContentProvider", true, "com.raltalor.purple.android.presenter.storytelling.IssuePagerModule", "provideContentProvider");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      purpleContentProviderBinding = (Binding<com.raltalor.purple.android.content.ContentProvider>) linker.requestBinding("com.raltalor.purple.android.content.ContentProvider", IssuePagerModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set dependencies, Set injectMembersBindings) {
      dependencies.add(purpleContentProviderBinding);
    }

    @Override
    public Object get() {
      return create();
    }

    public ContentProvider create() {
      return module.provideContentProvider(purpleContentProviderBinding.get());
    }
  }

  /**
   * A {@code Provides} method binding for {@link IssuePagerModule#providePurpleContentProvider}.
   */
  public static final class ProvidePurpleContentProviderProvidesAdapter extends ProvidesBinding {
    private final IssuePagerModule module;
    /**
     * ContentManager is not bound in this module, so the parent graph must supply it.
     */
    private Binding<ContentManager> contentManagerBinding;

    public ProvidePurpleContentProviderProvidesAdapter(IssuePagerModule module) {
      super("com.raltalor.purple.android.content.ContentProvider", true, "com.raltalor.purple.android.presenter.storytelling.IssuePagerModule", "providePurpleContentProvider");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      contentManagerBinding = (Binding<ContentManager>) linker.requestBinding("com.raltalor.purple.android.content.ContentManager", IssuePagerModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set dependencies, Set injectMembersBindings) {
      dependencies.add(contentManagerBinding);
    }

    @Override
    public Object get() {
      return create();
    }

    public com.raltalor.purple.android.content.ContentProvider create() {
      // Returns the app ContentProvider that the module builds from the ContentManager plus its
      // own stored content id and version.
      return module.providePurpleContentProvider(contentManagerBinding.get());
    }
  }

  /**
   * A {@code Provides} method binding for {@link IssuePagerModule#provideIssuePagerPresenter}.
   */
  public static final class ProvideIssuePagerPresenterProvidesAdapter extends ProvidesBinding {
    private final IssuePagerModule module;
    private Binding<IssuePagerConfiguration> configurationBinding;
    private Binding<PresenterContext> presenterContextBinding;
    private Binding<EventBus> eventBusBinding;
    private Binding<com.raltalor.purple.android.content.ContentProvider> contentProviderBinding;
    private Binding<ConfigurationManager> configurationManagerBinding;
    private Binding<ActionUrlManager> actionUrlManagerBinding;
    private Binding<ScriptEngine> scriptEngineBinding;
    private Binding<PresenterTrackingService> trackingServiceBinding;
    private Binding<BookmarkManager> bookmarkManagerBinding;
    private Binding<PresenterMode> presenterModeBinding;
    private Binding<KioskManager> kioskManagerBinding;

    public ProvideIssuePagerPresenterProvidesAdapter(IssuePagerModule module) {
      // The singleton flag is false, matching the absent @Singleton on provideIssuePagerPresenter.
      // Each request for IssuePagerPresenter, for example from two injected fragments, gets a new
      // presenter, while singleton dependencies such as the configuration and the script engine
      // are shared.
      super("com.raltalor.purple.android.presenter.storytelling.IssuePagerPresenter", false, "com.raltalor.purple.android.presenter.storytelling.IssuePagerModule", "provideIssuePagerPresenter");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      configurationBinding = (Binding<IssuePagerConfiguration>) linker.requestBinding("com.raltalor.purple.android.presenter.storytelling.IssuePagerConfiguration", IssuePagerModule.class, getClass().getClassLoader());
      presenterContextBinding = (Binding<PresenterContext>) linker.requestBinding("com.raltalor.purple.android.presenter.PresenterContext", IssuePagerModule.class, getClass().getClassLoader());
      // Named qualifiers put their value inside the parentheses, so only the EventBus bound under
      // the name StorytellingPresenterEventBus matches.
      eventBusBinding = (Binding<EventBus>) linker.requestBinding("@javax.inject.Named(value=StorytellingPresenterEventBus)/de.psdev.asyncotto.EventBus", IssuePagerModule.class, getClass().getClassLoader());
      contentProviderBinding = (Binding<com.raltalor.purple.android.content.ContentProvider>) linker.requestBinding("com.raltalor.purple.android.content.ContentProvider", IssuePagerModule.class, getClass().getClassLoader());
      configurationManagerBinding = (Binding<ConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.config.ConfigurationManager", IssuePagerModule.class, getClass().getClassLoader());
      actionUrlManagerBinding = (Binding<ActionUrlManager>) linker.requestBinding("com.raltalor.purple.android.app.ActionUrlManager", IssuePagerModule.class, getClass().getClassLoader());
      scriptEngineBinding = (Binding<ScriptEngine>) linker.requestBinding("com.raltalor.purple.scriptingengine.android.ScriptEngine", IssuePagerModule.class, getClass().getClassLoader());
      trackingServiceBinding = (Binding<PresenterTrackingService>) linker.requestBinding("com.raltalor.purple.android.presenter.PresenterTrackingService", IssuePagerModule.class, getClass().getClassLoader());
      bookmarkManagerBinding = (Binding<BookmarkManager>) linker.requestBinding("com.raltalor.purple.android.app.bookmarks.BookmarkManager", IssuePagerModule.class, getClass().getClassLoader());
      presenterModeBinding = (Binding<PresenterMode>) linker.requestBinding("com.raltalor.purple.android.presenter.storytelling.PresenterMode", IssuePagerModule.class, getClass().getClassLoader());
      kioskManagerBinding = (Binding<KioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskManager", IssuePagerModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set dependencies, Set injectMembersBindings) {
      // dependencies is a set, so the order of these adds carries no meaning. create, however,
      // must pass the eleven values in the exact order of provideIssuePagerPresenter's parameters.
      dependencies.add(configurationBinding);
      dependencies.add(presenterContextBinding);
      dependencies.add(eventBusBinding);
      dependencies.add(contentProviderBinding);
      dependencies.add(configurationManagerBinding);
      dependencies.add(actionUrlManagerBinding);
      dependencies.add(scriptEngineBinding);
      dependencies.add(trackingServiceBinding);
      dependencies.add(bookmarkManagerBinding);
      dependencies.add(presenterModeBinding);
      dependencies.add(kioskManagerBinding);
    }

    @Override
    public Object get() {
      return create();
    }

    public IssuePagerPresenter create() {
      return module.provideIssuePagerPresenter(configurationBinding.get(), presenterContextBinding.get(), eventBusBinding.get(), contentProviderBinding.get(), configurationManagerBinding.get(), actionUrlManagerBinding.get(), scriptEngineBinding.get(), trackingServiceBinding.get(), bookmarkManagerBinding.get(), presenterModeBinding.get(), kioskManagerBinding.get());
    }
  }

  /**
   * A {@code Provides} method binding for {@link IssuePagerModule#provideIssuePagerConfiguration}.
   */
  public static final class ProvideIssuePagerConfigurationProvidesAdapter extends ProvidesBinding {
    private final IssuePagerModule module;
    private Binding<Application> applicationBinding;

    public ProvideIssuePagerConfigurationProvidesAdapter(IssuePagerModule module) {
      // Singleton: the resource flags are read once per graph and reused by every presenter built
      // from it.
      super("com.raltalor.purple.android.presenter.storytelling.IssuePagerConfiguration", true, "com.raltalor.purple.android.presenter.storytelling.IssuePagerModule", "provideIssuePagerConfiguration");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // A plain Application key with no qualifier, unlike the @ForApplication Resources keys used
      // by the script-engine and storytelling bindings.
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", IssuePagerModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set dependencies, Set injectMembersBindings) {
      dependencies.add(applicationBinding);
    }

    @Override
    public Object get() {
      return create();
    }

    public IssuePagerConfiguration create() {
      // Delegates to provideIssuePagerConfiguration, which combines the Bundle values held by the
      // module with flags read from the application's resources.
      return module.provideIssuePagerConfiguration(applicationBinding.get());
    }
  }
}
