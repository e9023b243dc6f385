/*
 * Error callback for showContent's bundle load. It casts to Throwable and forwards to
 * presenter.onError, where a missing file removes the issue and other ContentExceptions set a
 * retry.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

final class LoadErrorHandler implements rx.functions.Action1 {

    private final IssueContentLoaderPresenter presenter;

    private LoadErrorHandler(final IssueContentLoaderPresenter presenter) {
        this.presenter = presenter;
    }

    static rx.functions.Action1 create(final IssueContentLoaderPresenter presenter) {
        return new LoadErrorHandler(presenter);
    }

    @Override
    public void call(final Object throwable) {
        presenter.onError((Throwable) throwable);
    }
}
