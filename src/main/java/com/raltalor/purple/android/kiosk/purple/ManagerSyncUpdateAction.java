/*
 * Passes every KioskSyncEvent it gets, along with its captured manager, to
 * PurpleKioskManager.onSyncUpdate; elements that are not KioskSyncEvent fail the cast.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

final class ManagerSyncUpdateAction implements Action1 {
    private final PurpleKioskManager manager;

    private ManagerSyncUpdateAction(PurpleKioskManager manager) {
        this.manager = manager;
    }

    public static Action1 create(PurpleKioskManager manager) {
        return new ManagerSyncUpdateAction(manager);
    }

    @Override
    public void call(Object o) {
        PurpleKioskManager.onSyncUpdate(manager, (KioskSyncEvent) o);
    }
}
