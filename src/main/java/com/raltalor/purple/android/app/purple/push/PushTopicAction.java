/*
 * Rx Action1 that saves each received item as the manager's registration id through
 * saveRegistrationId; a non-String item fails the cast with ClassCastException.
 */
package com.raltalor.purple.android.app.purple.push;

final class PushTopicAction implements rx.functions.Action1 {

    private final PurplePushManager manager;

    private PushTopicAction(PurplePushManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Action1 create(PurplePushManager manager) {
        return new PushTopicAction(manager);
    }

    @Override
    public void call(Object s) {
        manager.saveRegistrationId((String) s);
    }
}
