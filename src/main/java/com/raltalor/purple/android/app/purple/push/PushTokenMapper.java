package com.raltalor.purple.android.app.purple.push;

/**
 * Wraps a manager call as an Rx mapping function; every emitted item must be a String.
 */
final class PushTokenMapper implements rx.functions.Func1 {

    private final PurplePushManager manager;

    private PushTokenMapper(PurplePushManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Func1 create(PurplePushManager manager) {
        return new PushTokenMapper(manager);
    }

    @Override
    public Object call(Object token) {
        // A non-String item fails this cast with ClassCastException before isNewToken is
        // reached.
        return PurplePushManager.isNewToken(manager, (String) token);
    }
}
