/*
 * Maps each Throwable to whatever PurpleKioskManager.handleError returns for it; it keeps no
 * state, so the one INSTANCE is shared by every caller.
 */
package com.raltalor.purple.android.kiosk.purple;

final class ManagerErrorHandler implements rx.functions.Func1 {
    private static final ManagerErrorHandler INSTANCE = new ManagerErrorHandler();

    private ManagerErrorHandler() {}

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return PurpleKioskManager.handleError((Throwable) o);
    }
}
