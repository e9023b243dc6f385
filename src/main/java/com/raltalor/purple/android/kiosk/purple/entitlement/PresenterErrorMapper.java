package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.Observable;
import rx.functions.Func1;

/**
 * A shared stateless mapper that turns each Throwable of the logout call into an empty
 * Observable.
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
        return Observable.empty();
    }
}
