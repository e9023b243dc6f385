package com.raltalor.purple.android.presenter.storytelling.workspace;

import dagger.internal.ModuleAdapter;

/**
 * The adapter Dagger loads for {@link WorkspaceContentPresenterModule}.
 */
public final class WorkspaceContentPresenterModule$$ModuleAdapter extends ModuleAdapter<WorkspaceContentPresenterModule> {

    private static final String[] INJECTS = {
        "members/com.raltalor.purple.android.presenter.storytelling.workspace.WorkspaceContentPresenter",
    };
    private static final Class<?>[] STATIC_INJECTIONS = {};
    private static final Class<?>[] INCLUDES = {};

    public WorkspaceContentPresenterModule$$ModuleAdapter() {
        super(WorkspaceContentPresenterModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true,
              false);
    }

    @Override
    public WorkspaceContentPresenterModule newModule() {
        return new WorkspaceContentPresenterModule();
    }
}
