package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.support.v4.util.Pair;

import rx.functions.Func1;

/**
 * A stateless function shared through one instance; it passes each Pair to
 * EntitlementPresenter.access$11100 and returns the result.
 */
final class LoginResultPairFunc implements Func1 {
    private static final LoginResultPairFunc INSTANCE = new LoginResultPairFunc();

    private LoginResultPairFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return EntitlementPresenter.access$11100((Pair) object);
    }
}
