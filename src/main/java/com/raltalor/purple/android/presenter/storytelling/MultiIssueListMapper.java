package com.raltalor.purple.android.presenter.storytelling;

import java.util.List;

import rx.c.g;

/**
 * Stateless, so one shared instance is reused; a non-List argument fails the cast with
 * ClassCastException.
 */
final class MultiIssueListMapper implements g {

    private static final MultiIssueListMapper INSTANCE = new MultiIssueListMapper();

    private MultiIssueListMapper() {
    }

    public static g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object object) {
        return MultiIssueContentPresenterPresenter.mapIssues((List) object);
    }
}
