/*
 * Dagger adapter that wires KioskIssueContentLoaderModule into the graph. getBindings registers
 * two provides bindings, one for the presenter and one for ContentProvider, each keyed by the
 * type's fully qualified name. Each binding resolves its parameters in attach and reports them
 * from getDependencies. On get, each binding passes the resolved values to the matching method of
 * the module instance that getBindings received.
 */
package com.raltalor.purple.android.presenter.storytelling.kiosk;

import android.app.Application;

import com.raltalor.purple.android.app.SoftBookmarkManager;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.content.ContentProvider;
import com.raltalor.purple.android.presenter.PresenterTrackingService;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Set;

/**
 * A manager of modules and is responsible for instantiating and providing access to implementations
 * of those modules.
 */
public final class KioskIssueContentLoaderModule$$ModuleAdapter extends ModuleAdapter<KioskIssueContentLoaderModule> {

    /**
     * Lists the fragment's members key, matching injects on the module, so the graph accepts
     * injecting that fragment.
     */
    private static final String[] INJECTS = {
        "members/" +
        "com.raltalor.purple.android.presenter." +
        "storytelling.kiosk.KioskIssueContentLoaderFragment",
    };
    private static final Class<?>[] STATIC_INJECTIONS = {};

    /**
     * No modules are included, so the dependencies not provided here, such as Application and
     * SoftBookmarkManager, must come from other modules in the graph.
     */
    private static final Class<?>[] INCLUDES = {
    };

    public KioskIssueContentLoaderModule$$ModuleAdapter() {
        super(KioskIssueContentLoaderModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true,
              false);
    }

    @Override
    public void getBindings(BindingsGroup bindings, KioskIssueContentLoaderModule module) {
        // Keys must equal the strings that requesters pass to requestBinding; the ContentProvider
        // key here is the same one the presenter binding requests below.
        bindings.contributeProvidesBinding("com.raltalor.purple.android.presenter.storytelling." +
                                                   "kiosk.KioskIssueContentLoaderPresenter",
                                           new ProvideKioskIssueContentLoaderPresenterProvidesAdapter(
                                                   module));
        bindings.contributeProvidesBinding("com.raltalor.purple.android.content.ContentProvider",
                                           new ProvideContentProviderProvidesAdapter(module));
    }

    /**
     * Provides an singleton instance of {@link ContentProvider}.
     */
    public static final class ProvideContentProviderProvidesAdapter
            extends dagger.internal.ProvidesBinding<ContentProvider> {
        /**
         * The module passed to getBindings, so provideContentProvider reads that module's
         * contentId and contentVersion.
         */
        private final KioskIssueContentLoaderModule module;
        private Binding<Application> applicationBinding;

        public ProvideContentProviderProvidesAdapter(KioskIssueContentLoaderModule module) {
            // The true flag makes the binding a singleton, matching @Singleton on
            // provideContentProvider, so the graph keeps one ContentProvider and reuses it.
            super("com.raltalor.purple.android.content.ContentProvider", true, "com.raltalor.purple.android.presenter.storytelling.kiosk.KioskIssueContentLoaderModule", "provideContentProvider");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            // Must run before get, which dereferences this binding.
            applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", KioskIssueContentLoaderModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings,
                                    Set<Binding<?>> injectMembersBindings) {
            // Application is a get dependency because get passes it as an argument to the provides
            // method on every call.
            getBindings.add(applicationBinding);
        }

        @Override
        public ContentProvider get() {
            return module.provideContentProvider(applicationBinding.get());
        }
    }

    /**
     * Provider for {@link KioskIssueContentLoaderPresenter}.
     */
    public static final class ProvideKioskIssueContentLoaderPresenterProvidesAdapter
            extends dagger.internal.ProvidesBinding<KioskIssueContentLoaderPresenter> {
        private final KioskIssueContentLoaderModule module;
        private Binding<Application> applicationBinding;
        /**
         * Resolves to the ContentProvider binding registered in getBindings above, so the
         * presenter receives that singleton provider.
         */
        private Binding<ContentProvider> contentProviderBinding;
        private Binding<SoftBookmarkManager> softBookmarkManagerBinding;
        private Binding<AppMenuManager> appMenuManagerBinding;
        private Binding<PresenterTrackingService> presenterTrackingServiceBinding;

        public ProvideKioskIssueContentLoaderPresenterProvidesAdapter(KioskIssueContentLoaderModule module) {
            // The false flag leaves this binding non-singleton, so every get calls the provides
            // method again and builds a new presenter.
            super("com.raltalor.purple.android.presenter.storytelling.kiosk.KioskIssueContentLoaderPresenter", false, "com.raltalor.purple.android.presenter.storytelling.kiosk.KioskIssueContentLoaderModule", "provideKioskIssueContentLoaderPresenter");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", KioskIssueContentLoaderModule.class, getClass().getClassLoader());
            contentProviderBinding = (Binding<ContentProvider>) linker.requestBinding("com.raltalor.purple.android.content.ContentProvider", KioskIssueContentLoaderModule.class, getClass().getClassLoader());
            softBookmarkManagerBinding = (Binding<SoftBookmarkManager>) linker.requestBinding("com.raltalor.purple.android.app.SoftBookmarkManager", KioskIssueContentLoaderModule.class, getClass().getClassLoader());
            appMenuManagerBinding = (Binding<AppMenuManager>) linker.requestBinding("com.raltalor.purple.android.app.menu.AppMenuManager", KioskIssueContentLoaderModule.class, getClass().getClassLoader());
            presenterTrackingServiceBinding = (Binding<PresenterTrackingService>) linker.requestBinding("com.raltalor.purple.android.presenter.PresenterTrackingService", KioskIssueContentLoaderModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings,
                                    Set<Binding<?>> injectMembersBindings) {
            // All five are get dependencies because each get call reads every one of them.
            getBindings.add(applicationBinding);
            getBindings.add(contentProviderBinding);
            getBindings.add(softBookmarkManagerBinding);
            getBindings.add(appMenuManagerBinding);
            getBindings.add(presenterTrackingServiceBinding);
        }

        @Override
        public KioskIssueContentLoaderPresenter get() {
            // Argument order must follow the provides method's parameters: application, content
            // provider, bookmark manager, menu manager, tracking service.
            return module.provideKioskIssueContentLoaderPresenter(applicationBinding.get(), contentProviderBinding.get(), softBookmarkManagerBinding.get(), appMenuManagerBinding.get(), presenterTrackingServiceBinding.get());
        }
    }
}
