/*
 * Shared Rx predicate that returns true for any non-null item, so as a filter it drops null
 * emissions before later steps read from them.
 */
package com.raltalor.purple.android.presenter.storytelling;

import rx.functions.Func1;

final class IssuePagerContentMapper implements Func1 {

    private static final IssuePagerContentMapper INSTANCE = new IssuePagerContentMapper();

    private IssuePagerContentMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object object) {
        return object != null;
    }
}
