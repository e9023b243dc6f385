package com.raltalor.purple.android.kiosk.purple;

/**
 * Stateless; the single instance returns handleError's result for each Throwable it receives.
 */
final class ManagerErrorHandler implements rx.c.g {
    private static final ManagerErrorHandler INSTANCE = new ManagerErrorHandler();

    private ManagerErrorHandler() {}

    public static rx.c.g instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return PurpleKioskManager.handleError((Throwable) o);
    }
}
