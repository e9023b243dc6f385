/*
 * Completion callback for Firebase init that sets the manager's firebaseReady flag on the main
 * thread, after which a token refresh leads on to registerToken.
 */
package com.raltalor.purple.android.app.purple.push;

import rx.functions.Action0;

final class MarkFirebaseReadyAction implements Action0 {

    private final PurplePushManager manager;

    private MarkFirebaseReadyAction(final PurplePushManager manager) {
        this.manager = manager;
    }

    public static Action0 create(final PurplePushManager manager) {
        return new MarkFirebaseReadyAction(manager);
    }

    @Override
    public void call() {
        manager.firebaseReady = true;
    }
}
