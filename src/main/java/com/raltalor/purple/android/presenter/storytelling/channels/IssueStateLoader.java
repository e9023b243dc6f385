/*
 * Callable run on the io scheduler by onKioskChanged. It clears pendingRetry and returns the
 * issue's current state from the issue content manager, which IssueStateHandler then acts on.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import java.util.concurrent.Callable;

final class IssueStateLoader implements Callable {
    
    private final IssueContentLoaderPresenter presenter;

    private IssueStateLoader(final IssueContentLoaderPresenter presenter) {
        this.presenter = presenter;
    }

    static Callable create(final IssueContentLoaderPresenter presenter) {
        return new IssueStateLoader(presenter);
    }

    @Override
    public Object call() throws Exception {
        presenter.pendingRetry = false;
        return presenter.issueContentManager.getIssueState(presenter.issue);
    }
}
