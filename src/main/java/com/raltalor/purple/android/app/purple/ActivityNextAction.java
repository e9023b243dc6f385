package com.raltalor.purple.android.app.purple;

import rx.functions.Action1;

/**
 * Stateless, so one shared instance serves all subscriptions. Each emitted value is
 * ignored.
 */
final class ActivityNextAction implements Action1<Object> {
    private static final ActivityNextAction INSTANCE = new ActivityNextAction();

    private ActivityNextAction() {
    }

    public static Action1<Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object next) {
        // The result is not used; only errors are reported.
    }
}
