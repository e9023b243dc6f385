package com.raltalor.purple.android.kiosk.purple;

import rx.Observable;
import rx.g_2;

/**
 * The enabled flag is fixed at creation, so every call passes the same value to emitFlagged.
 */
final class ManagerFlaggedAction implements Observable.a_2 {
    private final PurpleKioskManager manager;
    private final boolean enabled;

    private ManagerFlaggedAction(PurpleKioskManager manager, boolean enabled) {
        this.manager = manager;
        this.enabled = enabled;
    }

    public static Observable.a_2 create(PurpleKioskManager manager, boolean enabled) {
        return new ManagerFlaggedAction(manager, enabled);
    }

    @Override
    public void call(Object o) {
        // The argument must be a g_2, or the cast fails.
        PurpleKioskManager.emitFlagged(manager, enabled, (g_2) o);
    }
}
