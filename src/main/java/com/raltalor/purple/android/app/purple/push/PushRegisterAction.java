package com.raltalor.purple.android.app.purple.push;

/**
 * Rx action that forwards each emitted item to onRegistrationSuccess; items must be Strings.
 */
final class PushRegisterAction implements rx.functions.Action1 {

    private final PurplePushManager manager;

    private PushRegisterAction(PurplePushManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Action1 create(PurplePushManager manager) {
        return new PushRegisterAction(manager);
    }

    @Override
    public void call(Object s) {
        // A non-String item fails this cast with ClassCastException.
        PurplePushManager.onRegistrationSuccess(manager, (String) s);
    }
}
