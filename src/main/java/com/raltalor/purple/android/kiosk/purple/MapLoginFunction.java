/*
 * Lets the static PurpleKioskContext.mapLogin serve as a raw Rx Func1 over Publication2 items.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

/**
 * Shared stateless mapper from a Publication2 to the result of mapLogin.
 */
final class MapLoginFunction implements Func1 {

    /**
     * Eager single instance; getInstance returns this same object every time.
     */
    private static final MapLoginFunction INSTANCE = new MapLoginFunction();

    private MapLoginFunction() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object object) {
        return PurpleKioskContext.mapLogin((Publication2) object);
    }
}
