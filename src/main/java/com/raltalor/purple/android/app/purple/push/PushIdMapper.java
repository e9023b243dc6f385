package com.raltalor.purple.android.app.purple.push;

/**
 * Wraps a manager call as an Rx mapping function; every emitted item must be a String.
 */
final class PushIdMapper implements rx.functions.Func1 {

    private final PurplePushManager manager;

    private PushIdMapper(PurplePushManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Func1 create(PurplePushManager manager) {
        return new PushIdMapper(manager);
    }

    @Override
    public Object call(Object pushId) {
        // A non-String item fails this cast with ClassCastException before createRegistration is
        // reached.
        return PurplePushManager.createRegistration(manager, (String) pushId);
    }
}
