/*
 * Converts each Throwable into the value PurpleKioskManager.mapError gives back, through a single
 * shared stateless instance.
 */
package com.raltalor.purple.android.kiosk.purple;

final class ManagerErrorMapper implements rx.functions.Func1 {
    private static final ManagerErrorMapper INSTANCE = new ManagerErrorMapper();

    private ManagerErrorMapper() {}

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return PurpleKioskManager.mapError((Throwable) o);
    }
}
