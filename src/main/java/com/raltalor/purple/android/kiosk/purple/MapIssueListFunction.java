package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Channel;

import rx.functions.Func1;

/**
 * Shared stateless mapper from a Channel to the result of mapIssueList.
 */
final class MapIssueListFunction implements Func1 {

    private static final MapIssueListFunction INSTANCE = new MapIssueListFunction();

    private MapIssueListFunction() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object object) {
        return PurpleKioskManager.mapIssueList((Channel) object);
    }
}
