/*
 * Delivers a loaded issue list to the view. It hides the progress indicator first, so the
 * indicator is gone when onMultiIssuesLoaded runs. The list is passed unchanged.
 */
package com.raltalor.purple.android.presenter.storytelling;

import java.util.List;

import rx.functions.Action1;

final class MultiIssueListConsumer implements Action1 {

    private final MultiIssueContentView view;

    private MultiIssueListConsumer(final MultiIssueContentView view) {
        this.view = view;
    }

    public static Action1 create(final MultiIssueContentView view) {
        return new MultiIssueListConsumer(view);
    }

    @Override
    public void call(final Object object) {
        this.view.hideProgress();
        this.view.onMultiIssuesLoaded((List) object);
    }
}
