package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

/**
 * Keeps no state, so one shared instance forwards failures to LogSyncErrorAction.
 */
final class SyncFailureLogger implements Action1 {

    private static final SyncFailureLogger INSTANCE = new SyncFailureLogger();

    private SyncFailureLogger() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        LogSyncErrorAction.getInstance().call(error);
    }
}
