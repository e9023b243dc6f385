/*
 * Lets Dagger use WorkspaceContentPresenterModule. The constructor registers what the module
 * injects and its flags, getBindings adds the one StorytellingFragmentFactory binding, and
 * newModule supplies a module instance when none is given.
 */
package com.raltalor.purple.android.presenter.storytelling.workspace;

import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * The adapter Dagger loads for {@link WorkspaceContentPresenterModule}.
 */
public final class WorkspaceContentPresenterModule$$ModuleAdapter extends ModuleAdapter<WorkspaceContentPresenterModule> {

    /**
     * Dagger key for members injection of WorkspaceContentPresenter, matching the injects list of
     * the module annotation.
     */
    private static final String[] INJECTS = {
        "members/com.raltalor.purple.android.presenter.storytelling.workspace.WorkspaceContentPresenter",
    };
    private static final Class<?>[] STATIC_INJECTIONS = {};
    private static final Class<?>[] INCLUDES = {};

    public WorkspaceContentPresenterModule$$ModuleAdapter() {
        // The three flags follow the module annotation: overrides true, complete true by default,
        // and library true. Overrides lets this factory binding replace one with the same key from
        // another module.
        super(WorkspaceContentPresenterModule.class, INJECTS, STATIC_INJECTIONS, true, INCLUDES, true,
              true);
    }

    @Override
    public void getBindings(BindingsGroup bindings, WorkspaceContentPresenterModule module) {
        // The key is the full type name, so it must stay equal to the key under which
        // StorytellingFragmentFactory is requested.
        bindings.contributeProvidesBinding("com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory",
                new ProvideStorytellingFragmentFactoryProvidesAdapter(module));
    }

    @Override
    public WorkspaceContentPresenterModule newModule() {
        return new WorkspaceContentPresenterModule();
    }

    /**
     * The binding of {@link WorkspaceContentPresenterModule#provideStorytellingFragmentFactory()}.
     */
    public static final class ProvideStorytellingFragmentFactoryProvidesAdapter extends ProvidesBinding<StorytellingFragmentFactory> {
        private final WorkspaceContentPresenterModule module;

        public ProvideStorytellingFragmentFactoryProvidesAdapter(WorkspaceContentPresenterModule module) {
            // The true argument marks the binding as a singleton, mirroring @Singleton on the
            // provider method.
            super("com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory", true,
                    "com.raltalor.purple.android.presenter.storytelling.workspace.WorkspaceContentPresenterModule",
                    "provideStorytellingFragmentFactory");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public StorytellingFragmentFactory get() {
            return module.provideStorytellingFragmentFactory();
        }
    }
}
