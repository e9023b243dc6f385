/*
 * Rx mapper that calls the context instance's mapIssueWithKey with the fixed key for each Shelf,
 * and emits whatever that method returns.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.functions.Func1;

final class MapIssueWithKeyFunction implements Func1 {

    private final PurpleKioskContext context;

    private final String key;

    private MapIssueWithKeyFunction(final PurpleKioskContext context, final String key) {
        this.context = context;
        this.key = key;
    }

    public static Func1 create(final PurpleKioskContext context, final String key) {
        return new MapIssueWithKeyFunction(context, key);
    }

    @Override
    public Object call(final Object object) {
        // An item that is not a Shelf fails this cast with ClassCastException.
        return context.mapIssueWithKey(key, (Shelf) object);
    }
}
