/*
 * Builds the single-credential login stream on each subscription. It publishes LOGGING_IN, sends
 * the credential to the API, stores a success through StoreLoginAction, and sends errors to
 * LoginErrorHandler with reason USER.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.support.v4.util.Pair;

import rx.functions.Func0;

final class LoginWithTokenCall implements Func0 {

    private final EntitlementManagerImpl manager;
    private final String token;

    private LoginWithTokenCall(EntitlementManagerImpl manager, String token) {
        this.manager = manager;
        this.token = token;
    }

    public static Func0 create(EntitlementManagerImpl manager, String token) {
        return new LoginWithTokenCall(manager, token);
    }

    @Override
    public Object call() {
        manager.loginStateSubject.onNext(Pair.create(EntitlementManager.LoginState.LOGGING_IN,
                EntitlementManager.LoginStateChangeReason.USER));
        // StoreLoginAction saves this credential as the login name and leaves the tracking flag
        // alone, unlike the credentials login.
        return manager.api.login(token)
                .doOnNext(StoreLoginAction.create(manager, token))
                .onErrorResumeNext(manager.new LoginErrorHandler(EntitlementManager.LoginStateChangeReason.USER));
    }
}
