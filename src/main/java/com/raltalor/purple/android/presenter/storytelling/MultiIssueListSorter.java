package com.raltalor.purple.android.presenter.storytelling;

import java.util.List;

import rx.c.g;

/**
 * Stateless shared instance; returns whatever sortIssues yields for the List, and a non-List
 * argument throws ClassCastException.
 */
final class MultiIssueListSorter implements g {

    private static final MultiIssueListSorter INSTANCE = new MultiIssueListSorter();

    private MultiIssueListSorter() {
    }

    public static g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object object) {
        return MultiIssueContentPresenterPresenter.sortIssues((List) object);
    }
}
