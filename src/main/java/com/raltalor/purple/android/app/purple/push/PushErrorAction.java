/*
 * Adapts an Rx Action1 callback to PurplePushManager.onRegistrationError, casting each received
 * item to Throwable and passing it on with the stored manager.
 */
package com.raltalor.purple.android.app.purple.push;

final class PushErrorAction implements rx.functions.Action1 {

    private final PurplePushManager manager;

    private PushErrorAction(PurplePushManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Action1 create(PurplePushManager manager) {
        return new PushErrorAction(manager);
    }

    @Override
    public void call(Object t) {
        PurplePushManager.onRegistrationError(manager, (Throwable) t);
    }
}
