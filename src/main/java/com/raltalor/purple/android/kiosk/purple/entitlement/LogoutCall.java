/*
 * Builds the logout stream on each subscription. With no stored token it emits an empty text/plain
 * body and changes nothing. Otherwise it publishes LOGGING_OUT, calls the API with the current
 * token, and clears the local login through LogoutCompleteAction.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.support.v4.util.Pair;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.functions.Func0;

final class LogoutCall implements Func0 {

    private final EntitlementManagerImpl manager;

    private LogoutCall(EntitlementManagerImpl manager) {
        this.manager = manager;
    }

    public static Func0 create(EntitlementManagerImpl manager) {
        return new LogoutCall(manager);
    }

    @Override
    public Object call() {
        Observable<ResponseBody> observable;
        if (!manager.isLoggedIn()) {
            observable = Observable.just(ResponseBody.create(MediaType.parse("text/plain"), ""));
        } else {
            manager.loginStateSubject.onNext(Pair.create(EntitlementManager.LoginState.LOGGING_OUT,
                    EntitlementManager.LoginStateChangeReason.USER));
            // doOnTerminate comes before onErrorResumeNext, so the local login is cleared whether
            // the server call succeeds or fails; a failure still reaches the caller as a
            // LoginException.
            observable = manager.api.logout(manager.getAccessToken())
                    .doOnTerminate(LogoutCompleteAction.create(manager))
                    .onErrorResumeNext(manager.new LoginErrorHandler(EntitlementManager.LoginStateChangeReason.USER));
        }
        return observable;
    }
}
