package com.raltalor.purple.android.kiosk.purple;

import rx.c.b;

/**
 * Stateless; every Throwable it receives is passed to logError and nothing else.
 */
final class ErrorLogAction implements b {
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {}

    public static b instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        PurchaseManagerImpl.logError((Throwable) o);
    }
}
