package com.raltalor.purple.android.kiosk.purple;

import rx.c.b;

/**
 * Forwards each sync event to onSyncStart for the captured manager; any other argument type fails
 * the cast.
 */
final class ManagerSyncStartAction implements b {
    private final PurpleKioskManager manager;

    private ManagerSyncStartAction(PurpleKioskManager manager) {
        this.manager = manager;
    }

    public static b create(PurpleKioskManager manager) {
        return new ManagerSyncStartAction(manager);
    }

    @Override
    public void call(Object o) {
        PurpleKioskManager.onSyncStart(manager, (KioskSyncEvent) o);
    }
}
