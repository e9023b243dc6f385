/*
 * Forwards each KioskSyncEvent it receives, together with the manager captured at creation, to
 * PurpleKioskManager.onSyncFinish; any other element type fails the cast.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

final class ManagerSyncFinishAction implements Action1 {
    private final PurpleKioskManager manager;

    private ManagerSyncFinishAction(PurpleKioskManager manager) {
        this.manager = manager;
    }

    public static Action1 create(PurpleKioskManager manager) {
        return new ManagerSyncFinishAction(manager);
    }

    @Override
    public void call(Object o) {
        PurpleKioskManager.onSyncFinish(manager, (KioskSyncEvent) o);
    }
}
