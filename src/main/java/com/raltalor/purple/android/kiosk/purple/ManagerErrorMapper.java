package com.raltalor.purple.android.kiosk.purple;

final class ManagerErrorMapper implements rx.c.g {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final ManagerErrorMapper INSTANCE = new ManagerErrorMapper();

    private ManagerErrorMapper() {}

    public static rx.c.g instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return PurpleKioskManager.mapError((Throwable) o);
    }
}
