/*
 * Hands each KioskSyncEvent and the manager fixed at creation to PurpleKioskManager.onSyncStart;
 * an element of any other type fails the cast to KioskSyncEvent.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

final class ManagerSyncStartAction implements Action1 {
    private final PurpleKioskManager manager;

    private ManagerSyncStartAction(PurpleKioskManager manager) {
        this.manager = manager;
    }

    public static Action1 create(PurpleKioskManager manager) {
        return new ManagerSyncStartAction(manager);
    }

    @Override
    public void call(Object o) {
        PurpleKioskManager.onSyncStart(manager, (KioskSyncEvent) o);
    }
}
