/*
 * Error callback for RxJava subscriptions: each Throwable becomes one warning log entry, and the
 * failure is not rethrown.
 */
package com.raltalor.purple.android.app.purple;

import rx.functions.Action1;

/**
 * Stateless shared handler that logs every error through PurpleBaseActivity.logger.
 */
final class ActivityErrorAction implements Action1<Throwable> {
    private static final ActivityErrorAction INSTANCE = new ActivityErrorAction();

    private ActivityErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable error) {
        // The message fills the placeholder, and the trailing throwable is logged with its stack
        // trace.
        PurpleBaseActivity.logger.warn("Could not check app status: {}", error.getMessage(), error);
    }
}
