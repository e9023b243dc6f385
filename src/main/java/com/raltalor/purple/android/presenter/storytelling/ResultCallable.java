package com.raltalor.purple.android.presenter.storytelling;

import rx.functions.Func0;

/**
 * Supplier that returns the presenter's cached issues as they are at the time of each call.
 */
final class ResultCallable implements Func0 {
    private final MultiIssueContentPresenterPresenter presenter;

    private ResultCallable(MultiIssueContentPresenterPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func0 of(MultiIssueContentPresenterPresenter presenter) {
        return new ResultCallable(presenter);
    }

    @Override
    public Object call() {
        return MultiIssueContentPresenterPresenter.getCachedIssues(presenter);
    }
}
