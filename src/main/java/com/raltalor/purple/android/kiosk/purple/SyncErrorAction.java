package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

/**
 * Keeps no state, so one shared instance forwards sync errors to handleSyncError.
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
        KioskSynchronizationStrategy.handleSyncError((Throwable) error);
    }
}
