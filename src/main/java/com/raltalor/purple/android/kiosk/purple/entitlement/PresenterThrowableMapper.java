package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.Completable;
import rx.functions.Func1;

/**
 * A shared stateless mapper that turns each Throwable of the issue removal into a completed
 * Completable.
 */
final class PresenterThrowableMapper implements Func1 {
    private static final PresenterThrowableMapper INSTANCE = new PresenterThrowableMapper();

    private PresenterThrowableMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return Completable.complete();
    }
}
