package com.raltalor.purple.android.app.purple;

import rx.functions.Action1;

/**
 * Stateless shared handler that passes every error to PurpleBaseActivity.logError.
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
        PurpleBaseActivity.logError(error);
    }
}
