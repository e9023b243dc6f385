package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.support.v4.util.Pair;

import rx.functions.Func1;

/**
 * A stateless function shared through one instance; it returns the first element of each Pair,
 * the login state.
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
        return ((Pair) object).first;
    }
}
