/*
 * Dagger 1 reads this adapter in place of reflecting over PurpleKioskModule, so it must mirror
 * that module's annotation and provider methods. The constructor passes the members-injection
 * keys, includes and flags to ModuleAdapter, and getBindings registers one ProvidesBinding per
 * provider method. Each nested binding runs in a fixed order: it is built with the module
 * instance, attach asks the Linker for the bindings it needs, getDependencies reports them, and
 * get calls the module method with their values. Every nested binding keeps the same
 * PurpleKioskModule instance, so all of them read the activity objects that instance was built
 * with.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.DefaultAndroidActivityModule;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskActivity;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.categories.CategoriesManager;
import com.raltalor.purple.android.kiosk.purple.channels.ChannelPlaceholderDrawableManager;
import com.raltalor.purple.android.kiosk.purple.entitlement.EmbeddedEntitlementPresenter;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.subscriptions.KioskHtmlManageSubscriptionsPresenter;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.psdev.asyncotto.EventBus;

import java.util.Set;

import org.simpleframework.xml.Serializer;

/**
 * A manager of Dagger modules for {@link com.raltalor.purple.android.kiosk.purple.PurpleKioskModule}.
 * This class provides to Dagger the information it needs to instantiate and inject
 * the correct types into the graph.
 *
 */
public final class PurpleKioskModule$$ModuleAdapter extends ModuleAdapter<PurpleKioskModule> {

    /**
     * Members-injection keys, each the "members/" prefix plus a fully qualified class name, in the
     * same order as the injects list of the PurpleKioskModule annotation. A class added to or
     * removed from that list must be changed here too, or the graph will not accept injection
     * requests for it.
     */
    private static final String[] injectableClassNames = {
            "members/com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewActivity",
            "members/com.raltalor.purple.android.kiosk.purple.PurpleKioskFragment",
            "members/com.raltalor.purple.android.kiosk.purple.PurpleSingleIssueKioskFragment",
            "members/com.raltalor.purple.android.kiosk.purple.KioskFragment",
            "members/com.raltalor.purple.android.kiosk.purple.DeleteIssueDialogFragment",
            "members/com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewFragment",
            "members/com.raltalor.purple.android.kiosk.purple.KioskPurchaseIssueFragment",
            "members/com.raltalor.purple.android.kiosk.purple.KioskPaymentOptionsFragment",
            // entitlement
            "members/com.raltalor.purple.android.kiosk.purple.entitlement.EmbeddedEntitlementFragment",
            "members/com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginErrorDialogFragment",
            "members/com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLogoutDialogFragment",
            // subscriptions
            "members/com.raltalor.purple.android.kiosk.purple.subscriptions.KioskSubscriptionsFragment",
            "members/com.raltalor.purple.android.kiosk.purple.subscriptions.print.KioskSubscriptionCodesFragment",
            "members/com.raltalor.purple.android.kiosk.purple.subscriptions.KioskManageSubscriptionsFragment",
            "members/com.raltalor.purple.android.kiosk.purple.subscriptions.KioskHtmlManageSubscriptionsFragment",
            // search
            "members/com.raltalor.purple.android.kiosk.purple.search.KioskIssueNotAvailableDialog",
            "members/com.raltalor.purple.android.kiosk.purple.IssueUpdateAvailableDialogFragment",
            "members/com.raltalor.purple.android.kiosk.purple.NotEnoughSpaceErrorDialogFragment",
            "members/com.raltalor.purple.android.kiosk.purple.PackageExtractionErrorDialogFragment",
            "members/com.raltalor.purple.android.kiosk.purple.PackageFileNotFoundErrorDialogFragment",
            "members/com.raltalor.purple.android.kiosk.purple.UnknownDownloadErrorDialogFragment",
            "members/com.raltalor.purple.android.kiosk.purple.KioskDeleteSubscriptionCodeDialogFragment",
            "members/com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment",
            "members/com.raltalor.purple.android.kiosk.purple.categories.KioskCategoryChooserDialogFragment",
            "members/com.raltalor.purple.android.app.purple.WebFragment", "members/com.raltalor.purple.android.kiosk.purple.KioskIssueInfoView",
            "members/com.raltalor.purple.android.commons.view.webview.PurpleWebView",
            "members/com.raltalor.purple.android.kiosk.purple.KioskIssueAdapter",
            "members/com.raltalor.purple.android.kiosk.purple.preview.PreviewDownloadHolder",
            "members/com.raltalor.purple.android.kiosk.purple.PurpleKioskManager",
            "members/com.raltalor.purple.android.commons.bundle.LoadContentBundleTask",
            "members/com.raltalor.purple.android.kiosk.purple.KioskXmlDownloadRetryDialogFragment",
            "members/com.raltalor.purple.android.kiosk.purple.NoConnectionDialogFragment", };

    /**
     * No class in this module gets static field injection, so the array stays empty.
     */
    private static final Class<?>[] staticInjections = {};

    /**
     * Mirrors the includes of the module annotation, so DefaultAndroidActivityModule's bindings
     * join the same graph.
     */
    private static final Class<?>[] includes = {DefaultAndroidActivityModule.class};

    public PurpleKioskModule$$ModuleAdapter() {
        // Dagger 1's ModuleAdapter takes the module class, injectable keys, static injections, the
        // overrides flag (false), includes, the complete flag (true) and the library flag (true).
        // Library matches library = true on the annotation, so bindings no class here asks for are
        // not reported as unused.
        super(PurpleKioskModule.class, injectableClassNames, staticInjections, false, includes, true, true);
    }

    @Override
    public void getBindings(BindingsGroup binder, PurpleKioskModule module) {
        binder.contributeProvidesBinding("com.raltalor.purple.android.kiosk.KioskActivity", new ProvideKioskActivityProvidesAdapter(
                module));
        binder.contributeProvidesBinding("com.raltalor.purple.android.app.AppResourcesManager",
                new ProvideAppResourcesManagerProvidesAdapter(module));
        binder.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.KioskFragmentManager",
                new ProvideKioskFragmentManagerProvidesAdapter(module));
        binder.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.channels.ChannelPlaceholderDrawableManager",
                new ProvideChannelPlaceholderDrawableManagerProvidesAdapter(module));
        binder.contributeProvidesBinding("org.simpleframework.xml.Serializer", new ProvideStandardXmlSerializerProvidesAdapter(module));
        binder.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.categories.CategoriesManager",
                new ProvideCategoriesManagerProvidesAdapter(module));
        binder.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.entitlement.EmbeddedEntitlementPresenter",
                new ProvideEmbeddedEntitlementPresenterProvidesAdapter(module));
        binder.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.subscriptions.KioskHtmlManageSubscriptionsPresenter",
                new ProvideKioskHtmlManageSubscriptionsPresenterProvidesAdapter(module));

    }

    /**
     * Provides based on {@link com.raltalor.purple.android.kiosk.purple.PurpleKioskModule#provideKioskActivity()}.
     *
     */
    public static final class ProvideKioskActivityProvidesAdapter
            extends ProvidesBinding<KioskActivity> {

        /**
         * The module instance whose provideKioskActivity is called; set once in the constructor
         * and never replaced.
         */
        private final PurpleKioskModule module;

        public ProvideKioskActivityProvidesAdapter(PurpleKioskModule module) {
            // The arguments to ProvidesBinding are the binding key, the singleton flag, the module
            // class name and the method name. Singleton is true because provideKioskActivity
            // carries @Singleton, so the graph calls get at most once and reuses the result.
            super("com.raltalor.purple.android.kiosk.KioskActivity", true, "com.raltalor.purple.android.kiosk.purple.PurpleKioskModule", "provideKioskActivity");
            this.module = module;
            // Marks this binding as part of a library module, matching the module flag, so an
            // unused binding is not treated as an error.
            setLibrary(true);
        }

        @Override
        public KioskActivity get() {
            // No dependencies, so there is no attach; this returns the activity the module was
            // built with.
            return module.provideKioskActivity();
        }

    }

    /**
     * Provides based on {@link PurpleKioskModule#provideAppResourcesManager(KioskContext)}.
     *
     */
    public static final class ProvideAppResourcesManagerProvidesAdapter
            extends ProvidesBinding<AppResourcesManager> {

        private final PurpleKioskModule module;
        /**
         * Null until attach runs; get dereferences it, so calling get before linking throws a
         * NullPointerException.
         */
        private Binding<KioskContext> kioskContext;

        public ProvideAppResourcesManagerProvidesAdapter(PurpleKioskModule module) {
            super("com.raltalor.purple.android.app.AppResourcesManager", true, "com.raltalor.purple.android.kiosk.purple.PurpleKioskModule", "provideAppResourcesManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // Looks up KioskContext by its class-name key. PurpleKioskModule has no provider for
            // it, so the linker must resolve it from elsewhere in the graph, and linking fails if
            // nothing binds that key.
            kioskContext = (Binding<KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext",
                    PurpleKioskModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectTypeBindings) {
            // Reports the one dependency so the graph's checks can see this edge; the second set
            // is left unchanged.
            injectMembersBindings.add(kioskContext);
        }

        @Override
        public AppResourcesManager get() {
            // Resolves the context first, then hands it to the module. Because the binding is a
            // singleton, this runs once per graph.
            return module.provideAppResourcesManager(kioskContext.get());
        }

    }

    /**
     * Provides based on {@link PurpleKioskModule#provideKioskFragmentManager()}.
     *
     */
    public static final class ProvideKioskFragmentManagerProvidesAdapter
            extends ProvidesBinding<KioskFragmentManager> {

        private final PurpleKioskModule module;

        public ProvideKioskFragmentManagerProvidesAdapter(PurpleKioskModule module) {
            super("com.raltalor.purple.android.kiosk.purple.KioskFragmentManager", true, "com.raltalor.purple.android.kiosk.purple.PurpleKioskModule", "provideKioskFragmentManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public KioskFragmentManager get() {
            // No dependencies; the module builds the manager from its stored activity and fragment
            // manager, and the singleton flag keeps one instance per graph.
            return module.provideKioskFragmentManager();
        }

    }

    /**
     * Provides based on {@link PurpleKioskModule#provideChannelPlaceholderDrawableManager(AppResourcesManager)}.
     *
     */
    public static final class ProvideChannelPlaceholderDrawableManagerProvidesAdapter
            extends ProvidesBinding<ChannelPlaceholderDrawableManager> {

        private final PurpleKioskModule module;
        /**
         * Resolves to the AppResourcesManager binding registered in getBindings, so the
         * placeholder manager and every other user share that one singleton.
         */
        private Binding<AppResourcesManager> appResourcesManager;

        public ProvideChannelPlaceholderDrawableManagerProvidesAdapter(PurpleKioskModule module) {
            super("com.raltalor.purple.android.kiosk.purple.channels.ChannelPlaceholderDrawableManager", true, "com.raltalor.purple.android.kiosk.purple.PurpleKioskModule", "provideChannelPlaceholderDrawableManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // The second and third arguments name the module that needs the binding and the class
            // loader used to find it, matching every other lookup in this file.
            appResourcesManager = (Binding<AppResourcesManager>) linker.requestBinding("com.raltalor.purple.android.app.AppResourcesManager",
                    PurpleKioskModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectTypeBindings) {
            injectMembersBindings.add(appResourcesManager);
        }

        @Override
        public ChannelPlaceholderDrawableManager get() {
            // Asks the AppResourcesManager binding first; on first use this also calls
            // kioskContext.getAppResourcesManager through that binding's own get.
            return module.provideChannelPlaceholderDrawableManager(appResourcesManager.get());
        }

    }

    /**
     * Provides based on {@link PurpleKioskModule#provideStandardXmlSerializer()}.
     *
     */
    public static final class ProvideStandardXmlSerializerProvidesAdapter
            extends ProvidesBinding<Serializer> {

        private final PurpleKioskModule module;

        public ProvideStandardXmlSerializerProvidesAdapter(PurpleKioskModule module) {
            super("org.simpleframework.xml.Serializer", true, "com.raltalor.purple.android.kiosk.purple.PurpleKioskModule", "provideStandardXmlSerializer");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Serializer get() {
            // No dependencies; the singleton flag means one Persister serves every consumer of
            // Serializer in this graph.
            return module.provideStandardXmlSerializer();
        }

    }

    /**
     * Provides based on {@link PurpleKioskModule#provideCategoriesManager(KioskContext, Serializer)}.
     *
     */
    public static final class ProvideCategoriesManagerProvidesAdapter
            extends ProvidesBinding<CategoriesManager> {

        private final PurpleKioskModule module;
        private Binding<KioskContext> kioskContext;
        /**
         * Both fields are filled by attach and read only by get, so attach must run first.
         */
        private Binding<Serializer> serializer;

        public ProvideCategoriesManagerProvidesAdapter(PurpleKioskModule module) {
            super("com.raltalor.purple.android.kiosk.purple.categories.CategoriesManager", true, "com.raltalor.purple.android.kiosk.purple.PurpleKioskModule", "provideCategoriesManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            kioskContext = (Binding<KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext",
                    PurpleKioskModule.class, getClass().getClassLoader());
            // The Serializer key is bound in this same module, so CategoriesManager receives the
            // Persister built by provideStandardXmlSerializer.
            serializer = (Binding<Serializer>) linker.requestBinding("org.simpleframework.xml.Serializer",
                    PurpleKioskModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectTypeBindings) {
            injectMembersBindings.add(kioskContext);
            injectMembersBindings.add(serializer);
        }

        @Override
        public CategoriesManager get() {
            // The argument order, context then serializer, must match the parameter order of
            // provideCategoriesManager, since Java binds them by position.
            return module.provideCategoriesManager(kioskContext.get(), serializer.get());
        }

    }

    /**
     * Provides based on {@link PurpleKioskModule#provideEmbeddedEntitlementPresenter(EventBus, KioskConfigurationManager, EntitlementManager, KioskPurchasesManager, PurpleKioskManager, ConnectivityService, IssueContentManager, KioskContext, KioskFragmentFactory, KioskTrackingService)}.
     *
     */
    public static final class ProvideEmbeddedEntitlementPresenterProvidesAdapter
            extends ProvidesBinding<EmbeddedEntitlementPresenter> {

        private final PurpleKioskModule module;
        private Binding<EventBus> eventBus;
        private Binding<KioskConfigurationManager> kioskConfigurationManager;
        private Binding<EntitlementManager> entitlementManager;
        private Binding<KioskPurchasesManager> kioskPurchasesManager;
        private Binding<PurpleKioskManager> purpleKioskManager;
        private Binding<ConnectivityService> connectivityService;
        private Binding<IssueContentManager> issueContentManager;
        private Binding<KioskContext> kioskContext;
        private Binding<KioskFragmentFactory> kioskFragmentFactory;
        private Binding<KioskTrackingService> kioskTrackingService;

        public ProvideEmbeddedEntitlementPresenterProvidesAdapter(PurpleKioskModule module) {
            // Singleton is false because provideEmbeddedEntitlementPresenter has no @Singleton.
            // Every injection builds a new presenter, while the ten dependencies keep their own
            // scoping.
            super("com.raltalor.purple.android.kiosk.purple.entitlement.EmbeddedEntitlementPresenter", false, "com.raltalor.purple.android.kiosk.purple.PurpleKioskModule", "provideEmbeddedEntitlementPresenter");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // Looks up ten keys; only KioskFragmentFactory and the other dependencies missing from
            // this module must come from elsewhere in the graph. Any key left unbound makes
            // linking fail before get can run.
            eventBus = (Binding<EventBus>) linker.requestBinding("de.psdev.asyncotto.EventBus", PurpleKioskModule.class, getClass().getClassLoader());
            kioskConfigurationManager = (Binding<KioskConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", PurpleKioskModule.class, getClass().getClassLoader());
            entitlementManager = (Binding<EntitlementManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager", PurpleKioskModule.class, getClass().getClassLoader());
            kioskPurchasesManager = (Binding<KioskPurchasesManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", PurpleKioskModule.class, getClass().getClassLoader());
            purpleKioskManager = (Binding<PurpleKioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", PurpleKioskModule.class, getClass().getClassLoader());
            connectivityService = (Binding<ConnectivityService>) linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", PurpleKioskModule.class, getClass().getClassLoader());
            issueContentManager = (Binding<IssueContentManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.IssueContentManager", PurpleKioskModule.class, getClass().getClassLoader());
            kioskContext = (Binding<KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", PurpleKioskModule.class, getClass().getClassLoader());
            kioskFragmentFactory = (Binding<KioskFragmentFactory>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory", PurpleKioskModule.class, getClass().getClassLoader());
            kioskTrackingService = (Binding<KioskTrackingService>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskTrackingService", PurpleKioskModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectTypeBindings) {
            // Reports all ten dependencies, in the same order as the lookups in attach.
            injectMembersBindings.add(eventBus);
            injectMembersBindings.add(kioskConfigurationManager);
            injectMembersBindings.add(entitlementManager);
            injectMembersBindings.add(kioskPurchasesManager);
            injectMembersBindings.add(purpleKioskManager);
            injectMembersBindings.add(connectivityService);
            injectMembersBindings.add(issueContentManager);
            injectMembersBindings.add(kioskContext);
            injectMembersBindings.add(kioskFragmentFactory);
            injectMembersBindings.add(kioskTrackingService);
        }

        @Override
        public EmbeddedEntitlementPresenter get() {
            // Each call resolves the ten bindings in parameter order and passes them positionally.
            // Adding, removing or reordering a parameter of provideEmbeddedEntitlementPresenter
            // needs the same change to the fields, attach, getDependencies and this call.
            return module.provideEmbeddedEntitlementPresenter(eventBus.get(), kioskConfigurationManager.get(), entitlementManager.get(), kioskPurchasesManager.get(), purpleKioskManager.get(), connectivityService.get(), issueContentManager.get(), kioskContext.get(), kioskFragmentFactory.get(), kioskTrackingService.get());
        }

    }

    /**
     * Provides based on {@link PurpleKioskModule#provideKioskHtmlManageSubscriptionsPresenter(KioskConfigurationManager, AppResourcesManager)}.
     *
     */
    public static final class ProvideKioskHtmlManageSubscriptionsPresenterProvidesAdapter
            extends ProvidesBinding<KioskHtmlManageSubscriptionsPresenter> {

        private final PurpleKioskModule module;
        private Binding<KioskConfigurationManager> kioskConfigurationManager;
        private Binding<AppResourcesManager> appResourcesManager;

        public ProvideKioskHtmlManageSubscriptionsPresenterProvidesAdapter(PurpleKioskModule module) {
            // Unscoped like the entitlement presenter, because
            // provideKioskHtmlManageSubscriptionsPresenter lacks @Singleton; each fragment that
            // injects it gets its own instance.
            super("com.raltalor.purple.android.kiosk.purple.subscriptions.KioskHtmlManageSubscriptionsPresenter", false, "com.raltalor.purple.android.kiosk.purple.PurpleKioskModule", "provideKioskHtmlManageSubscriptionsPresenter");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            kioskConfigurationManager = (Binding<KioskConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager", PurpleKioskModule.class, getClass().getClassLoader());
            // Resolves to this module's singleton AppResourcesManager binding, so a new presenter
            // still shares that manager.
            appResourcesManager = (Binding<AppResourcesManager>) linker.requestBinding("com.raltalor.purple.android.app.AppResourcesManager", PurpleKioskModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectTypeBindings) {
            injectMembersBindings.add(kioskConfigurationManager);
            injectMembersBindings.add(appResourcesManager);
        }

        @Override
        public KioskHtmlManageSubscriptionsPresenter get() {
            // Arguments are passed in the order the module method declares them: configuration
            // manager first, then resources manager.
            return module.provideKioskHtmlManageSubscriptionsPresenter(kioskConfigurationManager.get(), appResourcesManager.get());
        }

    }

}
