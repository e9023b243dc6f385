/*
 * Receives an rx Emitter and binds it to the captured PurpleKioskManager through the static
 * PurpleKioskManager.bindEmitter; one instance is created per manager.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.Emitter;
import rx.functions.Action1;

final class ManagerEmitterAction implements Action1 {
    private final PurpleKioskManager manager;

    private ManagerEmitterAction(PurpleKioskManager manager) {
        this.manager = manager;
    }

    public static Action1 create(PurpleKioskManager manager) {
        return new ManagerEmitterAction(manager);
    }

    @Override
    public void call(Object o) {
        PurpleKioskManager.bindEmitter(manager, (Emitter) o);
    }
}
