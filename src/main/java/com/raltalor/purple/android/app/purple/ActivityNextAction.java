package com.raltalor.purple.android.app.purple;

import rx.functions.Action1;

/**
 * Stateless, so one shared instance serves all subscriptions. Each emitted value goes to
 * ignoreResult.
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
        PurpleBaseActivity.ignoreResult(next);
    }
}
