/*
 * Captures a PurpleKioskManager and one of its listeners so that cancelling this object detaches
 * that listener through removeListener. It carries only the pair it was created with, so each
 * registration needs its own instance.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.KioskManager;

final class KioskListenerAction implements rx.functions.Cancellable {
    private final PurpleKioskManager manager;
    private final KioskManager.Listener listener;

    private KioskListenerAction(PurpleKioskManager manager, KioskManager.Listener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    public static rx.functions.Cancellable create(PurpleKioskManager manager, KioskManager.Listener listener) {
        return new KioskListenerAction(manager, listener);
    }

    @Override
    public void cancel() throws Exception {
        manager.removeListener(listener);
    }
}
