/*
 * Shared stateless Rx error handler for the codes fragment's issue lookup; it logs a warning with
 * the failure's message and stack trace.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions.print;

import rx.functions.Action1;

final class ErrorLogAction implements Action1<Throwable> {

    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {}

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Throwable throwable) {
        KioskSubscriptionCodesFragment.LOG.warn("Could not load subscription codes: {}", throwable.getMessage(), throwable);
    }

}
