/*
 * Passes each Throwable it receives to PurchaseManagerImpl.logError; it is stateless, so one
 * instance is shared.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {}

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // Only a Throwable may arrive here; anything else fails the cast.
        PurchaseManagerImpl.logError((Throwable) o);
    }
}
