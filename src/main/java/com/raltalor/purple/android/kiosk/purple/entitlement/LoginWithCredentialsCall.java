/*
 * Builds the credentials login stream each time Observable.defer subscribes. It publishes
 * LOGGING_IN, calls the API with username and password, saves a success through
 * LoginSuccessAction, and hands errors to LoginErrorHandler with reason USER.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.support.v4.util.Pair;

import rx.functions.Func0;

final class LoginWithCredentialsCall implements Func0 {

    private final EntitlementManagerImpl manager;
    private final String password;
    private final String username;

    private LoginWithCredentialsCall(EntitlementManagerImpl manager, String username, String password) {
        this.manager = manager;
        this.username = username;
        this.password = password;
    }

    public static Func0 create(EntitlementManagerImpl manager, String username, String password) {
        return new LoginWithCredentialsCall(manager, username, password);
    }

    @Override
    public Object call() {
        // Published before the request, so that LoginErrorHandler, which checks for LOGGING_IN,
        // moves a failed attempt to LOGGED_OUT.
        manager.loginStateSubject.onNext(Pair.create(EntitlementManager.LoginState.LOGGING_IN,
                EntitlementManager.LoginStateChangeReason.USER));
        return manager.api.login(username, password)
                .doOnNext(LoginSuccessAction.create(manager, username))
                .onErrorResumeNext(manager.new LoginErrorHandler(EntitlementManager.LoginStateChangeReason.USER));
    }
}
