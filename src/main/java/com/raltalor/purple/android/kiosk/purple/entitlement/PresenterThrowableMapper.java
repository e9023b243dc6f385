package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.functions.Func1;

/**
 * A shared stateless mapper that returns whatever EntitlementPresenter.access$11400 makes of each
 * Throwable.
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
        return EntitlementPresenter.access$11400((Throwable) object);
    }
}
