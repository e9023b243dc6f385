/*
 * Shared, stateless Rx mapper that replaces each Issue with the value of its isFilteredByTags. One
 * eagerly built instance serves all callers.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func1;

final class MapIssueEntryFunction implements Func1 {

    private static final MapIssueEntryFunction INSTANCE = new MapIssueEntryFunction();

    private MapIssueEntryFunction() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object object) {
        return ((Issue) object).isFilteredByTags();
    }
}
