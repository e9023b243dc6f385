/*
 * Lets the static PurpleKioskManager.mapIssueList be passed to Rx operators as a raw Func1,
 * casting each item to Publication2.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

/**
 * Shared stateless mapper from a Publication2 to the result of mapIssueList.
 */
final class MapIssueListFunction implements Func1 {

    /**
     * Built once at class load and shared, since the mapper has no fields.
     */
    private static final MapIssueListFunction INSTANCE = new MapIssueListFunction();

    private MapIssueListFunction() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object object) {
        return PurpleKioskManager.mapIssueList((Publication2) object);
    }
}
