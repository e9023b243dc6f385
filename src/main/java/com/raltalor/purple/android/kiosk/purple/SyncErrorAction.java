package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

/**
 * Keeps no state, so one shared instance rethrows sync errors.
 */
final class SyncErrorAction implements Action1 {

    private static final SyncErrorAction INSTANCE = new SyncErrorAction();

    private SyncErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        // Rethrowing from the error handler makes a failed delete escape to the caller of
        // subscribe instead of being dropped.
        throw new RuntimeException((Throwable) error);
    }
}
