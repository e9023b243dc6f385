package com.raltalor.purple.android.presenter.storytelling.workspace;

import dagger.Module;

/**
 * The module of the {@link WorkspaceContentPresenter}.
 */
@Module(injects = WorkspaceContentPresenter.class)
public class WorkspaceContentPresenterModule {
}
