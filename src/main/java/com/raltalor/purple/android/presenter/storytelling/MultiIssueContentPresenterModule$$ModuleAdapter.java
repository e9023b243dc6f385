/*
 * Registers the module's provider methods with Dagger's object graph, so that each bound type can
 * be looked up by a fully qualified string key. getBindings hands one adapter per provider method
 * to the graph, and each adapter's get() calls the matching method on the module instance it was
 * built with. Thirteen adapters take no arguments and are flagged as singletons. The presenter
 * adapter is not a singleton. It must be attached to a Linker before its get() runs, because
 * attach() is where it resolves its three dependencies.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.SoftBookmarkManager;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.config.ConfigurationManager;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.commons.DefaultAndroidActivityModule;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.presenter.PresenterContext;
import com.raltalor.purple.android.presenter.PresenterTrackingService;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@code @Provides} methods for MultiIssueContentPresenterModule.
 */
public final class MultiIssueContentPresenterModule$$ModuleAdapter extends ModuleAdapter<MultiIssueContentPresenterModule> {
  /**
   * Keys with the "members/" prefix name classes whose fields this module may inject. These
   * strings must match the classes listed in the module's injects attribute, or the graph will not
   * accept those targets from this module.
   */
  private static final String[] INJECTS = { "members/com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterFragment", "members/com.raltalor.purple.android.app.purple.WebFragment", };
  /**
   * Empty: the module performs no static field injection.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Modules whose bindings are pulled in along with this one, mirroring the module's includes
   * attribute.
   */
  private static final Class<?>[] INCLUDES = { DefaultAndroidActivityModule.class, };

  public MultiIssueContentPresenterModule$$ModuleAdapter() {
    // The flags say that this module overrides no bindings, that it is complete (every dependency
    // must resolve within the graph), and that it is a library, so any of its bindings that no
    // injection target uses are not reported as errors.
    super(MultiIssueContentPresenterModule.class, INJECTS, STATIC_INJECTIONS, false /* no overrides */, INCLUDES, true /* complete */, true /* library */);
  }

  @Override
  public void getBindings(BindingsGroup bindings, MultiIssueContentPresenterModule module) {
    // Each key is the fully qualified name of the provided type, and requests are matched against
    // that exact string. A renamed or moved type therefore needs its key changed here and in the
    // matching adapter's constructor. Each adapter keeps a reference to the same module instance,
    // so every get() reads that module's state.
    bindings.contributeProvidesBinding("com.raltalor.purple.android.presenter.PresenterContext", new ProvidePresenterContextProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.android.kiosk.KioskManager", new ProvideKioskManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.android.kiosk.IssueContentManager", new ProvideIssueContentManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.android.content.ContentManager", new ProvideContentManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", new ProvideKioskPurchasesManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.android.app.SoftBookmarkManager", new ProvideSoftBookmarkManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.android.app.bookmarks.BookmarkManager", new ProvideBookmarkManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.android.app.ActionUrlManager", new ProvideActionUrlManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.android.app.menu.AppMenuManager", new ProvideAppMenuManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.android.app.config.ConfigurationManager", new ProvideConfigurationManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.android.presenter.PresenterTrackingService", new ProvidePresenterTrackingServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.android.app.metadata.MetadataManager", new ProvideMetadataManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.raltalor.purple.android.kiosk.KioskContext", new ProvideKioskContextProvidesAdapter(module));
    // This is the only binding with constructor arguments supplied by the graph; its adapter
    // resolves them in attach().
    bindings.contributeProvidesBinding("com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterPresenter", new ProvideMultiIssueContentPresenterPresenterProvidesAdapter(module));
  }

  /**
   * A provides method binding adapter for {@link MultiIssueContentPresenterModule#providePresenterContext()}.
   */
  public static final class ProvidePresenterContextProvidesAdapter extends ProvidesBinding<PresenterContext> {
    /**
     * Holds the module whose providePresenterContext() supplies the value. It is fixed at
     * construction and shared with the other adapters.
     */
    private final MultiIssueContentPresenterModule module;

    public ProvidePresenterContextProvidesAdapter(MultiIssueContentPresenterModule module) {
      // The arguments are the key, a singleton flag, the owning module and the method name. The
      // flag is true to match @Singleton on the provider, so the graph calls get() at most once
      // and reuses the result.
      super("com.raltalor.purple.android.presenter.PresenterContext", true, "com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterModule", "providePresenterContext");
      this.module = module;
      // Marks the binding as library-owned, so it does not count as an error if nothing in the
      // graph requests it.
      setLibrary(true);
    }

    @Override
    public PresenterContext get() {
      // Delegates directly; no dependencies are needed, so this adapter overrides neither attach()
      // nor getDependencies().
      return module.providePresenterContext();
    }
  }

  /**
   * A provides method binding adapter for {@link MultiIssueContentPresenterModule#provideKioskManager()}.
   */
  public static final class ProvideKioskManagerProvidesAdapter extends ProvidesBinding<KioskManager> {
    private final MultiIssueContentPresenterModule module;

    public ProvideKioskManagerProvidesAdapter(MultiIssueContentPresenterModule module) {
      // Singleton key for KioskManager. The value comes from the module, which reads it from the
      // presenter context; the presenter adapter also requests this key in attach().
      super("com.raltalor.purple.android.kiosk.KioskManager", true, "com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterModule", "provideKioskManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public KioskManager get() {
      return module.provideKioskManager();
    }
  }

  /**
   * A provides method binding adapter for {@link MultiIssueContentPresenterModule#provideIssueContentManager()}.
   */
  public static final class ProvideIssueContentManagerProvidesAdapter extends ProvidesBinding<IssueContentManager> {
    private final MultiIssueContentPresenterModule module;

    public ProvideIssueContentManagerProvidesAdapter(MultiIssueContentPresenterModule module) {
      // Singleton key for IssueContentManager; the module method takes no arguments.
      super("com.raltalor.purple.android.kiosk.IssueContentManager", true, "com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterModule", "provideIssueContentManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public IssueContentManager get() {
      return module.provideIssueContentManager();
    }
  }

  /**
   * A provides method binding adapter for {@link MultiIssueContentPresenterModule#provideContentManager()}.
   */
  public static final class ProvideContentManagerProvidesAdapter extends ProvidesBinding<ContentManager> {
    private final MultiIssueContentPresenterModule module;

    public ProvideContentManagerProvidesAdapter(MultiIssueContentPresenterModule module) {
      // Singleton key for ContentManager; like the others, it is flagged as a library binding.
      super("com.raltalor.purple.android.content.ContentManager", true, "com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterModule", "provideContentManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ContentManager get() {
      return module.provideContentManager();
    }
  }

  /**
   * A provides method binding adapter for {@link MultiIssueContentPresenterModule#provideKioskPurchasesManager()}.
   */
  public static final class ProvideKioskPurchasesManagerProvidesAdapter extends ProvidesBinding<KioskPurchasesManager> {
    private final MultiIssueContentPresenterModule module;

    public ProvideKioskPurchasesManagerProvidesAdapter(MultiIssueContentPresenterModule module) {
      // Singleton key for KioskPurchasesManager, supplied directly by the module.
      super("com.raltalor.purple.android.kiosk.KioskPurchasesManager", true, "com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterModule", "provideKioskPurchasesManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public KioskPurchasesManager get() {
      return module.provideKioskPurchasesManager();
    }
  }

  /**
   * A provides method binding adapter for {@link MultiIssueContentPresenterModule#provideSoftBookmarkManager()}.
   */
  public static final class ProvideSoftBookmarkManagerProvidesAdapter extends ProvidesBinding<SoftBookmarkManager> {
    private final MultiIssueContentPresenterModule module;

    public ProvideSoftBookmarkManagerProvidesAdapter(MultiIssueContentPresenterModule module) {
      // Singleton key for SoftBookmarkManager, supplied directly by the module.
      super("com.raltalor.purple.android.app.SoftBookmarkManager", true, "com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterModule", "provideSoftBookmarkManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SoftBookmarkManager get() {
      return module.provideSoftBookmarkManager();
    }
  }

  /**
   * A provides method binding adapter for {@link MultiIssueContentPresenterModule#provideBookmarkManager()}.
   */
  public static final class ProvideBookmarkManagerProvidesAdapter extends ProvidesBinding<BookmarkManager> {
    private final MultiIssueContentPresenterModule module;

    public ProvideBookmarkManagerProvidesAdapter(MultiIssueContentPresenterModule module) {
      // Singleton key for BookmarkManager; its package differs from SoftBookmarkManager, so the
      // keys stay distinct.
      super("com.raltalor.purple.android.app.bookmarks.BookmarkManager", true, "com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterModule", "provideBookmarkManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public BookmarkManager get() {
      return module.provideBookmarkManager();
    }
  }

  /**
   * A provides method binding adapter for {@link MultiIssueContentPresenterModule#provideActionUrlManager()}.
   */
  public static final class ProvideActionUrlManagerProvidesAdapter extends ProvidesBinding<ActionUrlManager> {
    private final MultiIssueContentPresenterModule module;

    public ProvideActionUrlManagerProvidesAdapter(MultiIssueContentPresenterModule module) {
      // Singleton key for ActionUrlManager. The presenter adapter also requests this key, so the
      // presenter receives this same cached instance.
      super("com.raltalor.purple.android.app.ActionUrlManager", true, "com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterModule", "provideActionUrlManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionUrlManager get() {
      return module.provideActionUrlManager();
    }
  }

  /**
   * A provides method binding adapter for {@link MultiIssueContentPresenterModule#provideAppMenuManager()}.
   */
  public static final class ProvideAppMenuManagerProvidesAdapter extends ProvidesBinding<AppMenuManager> {
    private final MultiIssueContentPresenterModule module;

    public ProvideAppMenuManagerProvidesAdapter(MultiIssueContentPresenterModule module) {
      // Singleton key for AppMenuManager, supplied directly by the module.
      super("com.raltalor.purple.android.app.menu.AppMenuManager", true, "com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterModule", "provideAppMenuManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AppMenuManager get() {
      return module.provideAppMenuManager();
    }
  }

  /**
   * A provides method binding adapter for {@link MultiIssueContentPresenterModule#provideConfigurationManager()}.
   */
  public static final class ProvideConfigurationManagerProvidesAdapter extends ProvidesBinding<ConfigurationManager> {
    private final MultiIssueContentPresenterModule module;

    public ProvideConfigurationManagerProvidesAdapter(MultiIssueContentPresenterModule module) {
      // Singleton key for ConfigurationManager, supplied directly by the module.
      super("com.raltalor.purple.android.app.config.ConfigurationManager", true, "com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterModule", "provideConfigurationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ConfigurationManager get() {
      return module.provideConfigurationManager();
    }
  }

  /**
   * A provides method binding adapter for {@link MultiIssueContentPresenterModule#providePresenterTrackingService()}.
   */
  public static final class ProvidePresenterTrackingServiceProvidesAdapter extends ProvidesBinding<PresenterTrackingService> {
    private final MultiIssueContentPresenterModule module;

    public ProvidePresenterTrackingServiceProvidesAdapter(MultiIssueContentPresenterModule module) {
      // Singleton key for PresenterTrackingService; the module obtains it through the presenter
      // context's getTrackingService().
      super("com.raltalor.purple.android.presenter.PresenterTrackingService", true, "com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterModule", "providePresenterTrackingService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public PresenterTrackingService get() {
      return module.providePresenterTrackingService();
    }
  }

  /**
   * A provides method binding adapter for {@link MultiIssueContentPresenterModule#provideMetadataManager()}.
   */
  public static final class ProvideMetadataManagerProvidesAdapter extends ProvidesBinding<MetadataManager> {
    private final MultiIssueContentPresenterModule module;

    public ProvideMetadataManagerProvidesAdapter(MultiIssueContentPresenterModule module) {
      // Singleton key for MetadataManager, supplied directly by the module.
      super("com.raltalor.purple.android.app.metadata.MetadataManager", true, "com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterModule", "provideMetadataManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public MetadataManager get() {
      return module.provideMetadataManager();
    }
  }

  /**
   * A provides method binding adapter for {@link MultiIssueContentPresenterModule#provideKioskContext()}.
   */
  public static final class ProvideKioskContextProvidesAdapter extends ProvidesBinding<KioskContext> {
    private final MultiIssueContentPresenterModule module;

    public ProvideKioskContextProvidesAdapter(MultiIssueContentPresenterModule module) {
      // Singleton key for KioskContext, supplied directly by the module.
      super("com.raltalor.purple.android.kiosk.KioskContext", true, "com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterModule", "provideKioskContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public KioskContext get() {
      return module.provideKioskContext();
    }
  }

  /**
   * A provides method binding adapter for {@link MultiIssueContentPresenterModule#provideMultiIssueContentPresenterPresenter(KioskManager, PresenterMode, ActionUrlManager)}.
   */
  public static final class ProvideMultiIssueContentPresenterPresenterProvidesAdapter extends ProvidesBinding<MultiIssueContentPresenterPresenter> {
    private final MultiIssueContentPresenterModule module;

    /**
     * These fields are null until attach() runs. Calling get() before linking throws a
     * NullPointerException.
     */
    private Binding<KioskManager> kioskManagerBinding;
    private Binding<PresenterMode> presenterModeBinding;
    private Binding<ActionUrlManager> actionUrlManagerBinding;

    public ProvideMultiIssueContentPresenterPresenterProvidesAdapter(MultiIssueContentPresenterModule module) {
      // The singleton flag is false because the provider has no @Singleton. Each request therefore
      // calls get() again and produces a new presenter.
      super("com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterPresenter", false, "com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterModule", "provideMultiIssueContentPresenterPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Each dependency is requested by its string key. The module class is passed as the
      // requirer, so a resolution failure names this module. The PresenterMode binding is not
      // provided by this module, so it must come from elsewhere in the graph.
      kioskManagerBinding = (Binding<KioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskManager", MultiIssueContentPresenterModule.class, getClass().getClassLoader());
      presenterModeBinding = (Binding<PresenterMode>) linker.requestBinding("com.raltalor.purple.android.presenter.storytelling.PresenterMode", MultiIssueContentPresenterModule.class, getClass().getClassLoader());
      actionUrlManagerBinding = (Binding<ActionUrlManager>) linker.requestBinding("com.raltalor.purple.android.app.ActionUrlManager", MultiIssueContentPresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectableBindings,
        Set<Binding<?>> lazyBindings) {
      // All three dependencies are reported as injectable rather than lazy, so the graph validates
      // and links them before this binding is used.
      injectableBindings.add(kioskManagerBinding);
      injectableBindings.add(presenterModeBinding);
      injectableBindings.add(actionUrlManagerBinding);
    }

    @Override
    public MultiIssueContentPresenterPresenter get() {
      // The argument order must match the provider's parameter order: kiosk manager, mode, then
      // action URL manager.
      return module.provideMultiIssueContentPresenterPresenter(kioskManagerBinding.get(), presenterModeBinding.get(), actionUrlManagerBinding.get());
    }
  }
}
