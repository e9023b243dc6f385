/*
 * Action0 that calls refresh on the PurpleKioskManager captured at creation, once each time it is
 * invoked.
 */
package com.raltalor.purple.android.kiosk.purple;

final class ManagerRefreshAction implements rx.functions.Action0 {
    private final PurpleKioskManager manager;

    private ManagerRefreshAction(PurpleKioskManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Action0 create(PurpleKioskManager manager) {
        return new ManagerRefreshAction(manager);
    }

    @Override
    public void call() {
        manager.refresh();
    }
}
