/*
 * Shared error callback for the Firebase init Completable, logging the failure as a warning
 * through PurplePushManager's logger.
 */
package com.raltalor.purple.android.app.purple.push;

import rx.functions.Action1;

final class LogErrorAction implements Action1<Object> {

    private static final LogErrorAction INSTANCE = new LogErrorAction();

    private LogErrorAction() {
    }

    public static Action1<Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwableObject) {
        Throwable throwable = (Throwable) throwableObject;
        // A Throwable given as the last argument makes SLF4J log its stack trace too.
        PurplePushManager.log.warn("Error during firebase init: {}", throwable.getMessage(), throwable);
    }
}
