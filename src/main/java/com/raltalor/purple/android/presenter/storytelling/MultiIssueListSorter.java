/*
 * Shared predicate that returns true only for a non-empty list; as a filter it drops empty lists
 * and reorders nothing.
 */
package com.raltalor.purple.android.presenter.storytelling;

import java.util.List;

import rx.functions.Func1;

final class MultiIssueListSorter implements Func1 {

    private static final MultiIssueListSorter INSTANCE = new MultiIssueListSorter();

    private MultiIssueListSorter() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object object) {
        return !((List) object).isEmpty();
    }
}
