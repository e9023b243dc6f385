package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

/**
 * Keeps no state, so one shared instance forwards sync errors to LogSyncErrorAction.
 */
final class SyncLogErrorAction implements Action1 {

    private static final SyncLogErrorAction INSTANCE = new SyncLogErrorAction();

    private SyncLogErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        LogSyncErrorAction.getInstance().call(error);
    }
}
