/*
 * Action that stores each emitted list in the presenter's issues field, replacing the previous
 * one. It keeps the list object itself, so later changes to that list show through the field.
 */
package com.raltalor.purple.android.presenter.storytelling;

import java.util.List;

import rx.functions.Action1;

final class MultiIssueListAssigner implements Action1 {

    private final MultiIssueContentPresenterPresenter presenter;

    private MultiIssueListAssigner(final MultiIssueContentPresenterPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(final MultiIssueContentPresenterPresenter presenter) {
        return new MultiIssueListAssigner(presenter);
    }

    @Override
    public void call(final Object object) {
        this.presenter.issues = (List) object;
    }
}
