package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.functions.Func1;

/**
 * A shared stateless mapper that returns whatever EntitlementPresenter.access$11300 makes of each
 * Throwable.
 */
final class PresenterErrorMapper implements Func1 {
    private static final PresenterErrorMapper INSTANCE = new PresenterErrorMapper();

    private PresenterErrorMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return EntitlementPresenter.access$11300((Throwable) object);
    }
}
