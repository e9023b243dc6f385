package com.raltalor.purple.android.kiosk.purple;

/**
 * Takes no input; each run calls refresh on the manager captured at creation.
 */
final class ManagerRefreshAction implements rx.c.a_2 {
    private final PurpleKioskManager manager;

    private ManagerRefreshAction(PurpleKioskManager manager) {
        this.manager = manager;
    }

    public static rx.c.a_2 create(PurpleKioskManager manager) {
        return new ManagerRefreshAction(manager);
    }

    @Override
    public void a() {
        PurpleKioskManager.refresh(manager);
    }
}
