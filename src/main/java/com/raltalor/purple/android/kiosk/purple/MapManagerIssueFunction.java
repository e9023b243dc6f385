/*
 * Rx mapper that passes each Shelf, with the key captured at creation, to the static
 * PurpleKioskManager.mapManagerIssue and emits its result.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.functions.Func1;

final class MapManagerIssueFunction implements Func1 {

    private final String key;

    private MapManagerIssueFunction(final String key) {
        this.key = key;
    }

    public static Func1 create(final String key) {
        return new MapManagerIssueFunction(key);
    }

    @Override
    public Object call(final Object object) {
        return PurpleKioskManager.mapManagerIssue(key, (Shelf) object);
    }
}
