/*
 * Rx mapper that applies the static PurpleKioskContext.mapIssue to each Shelf, using the key
 * captured at creation. A separate object is created for each key.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.functions.Func1;

final class MapIssueFunction implements Func1 {

    private final String key;

    private MapIssueFunction(final String key) {
        this.key = key;
    }

    public static Func1 create(final String key) {
        return new MapIssueFunction(key);
    }

    @Override
    public Object call(final Object object) {
        return PurpleKioskContext.mapIssue(key, (Shelf) object);
    }
}
