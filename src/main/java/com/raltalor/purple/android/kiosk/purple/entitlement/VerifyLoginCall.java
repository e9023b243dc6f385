/*
 * Checks the stored login on subscription. With no token it emits a LoginResponse with a null
 * token and no roles, and sends no request. Otherwise it verifies the token, refreshes token and
 * groups on success, and routes failures to LoginErrorHandler with reason AUTOMATIC.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.Observable;
import rx.functions.Func0;

final class VerifyLoginCall implements Func0 {

    private final EntitlementManagerImpl manager;

    private VerifyLoginCall(EntitlementManagerImpl manager) {
        this.manager = manager;
    }

    public static Func0 create(EntitlementManagerImpl manager) {
        return new VerifyLoginCall(manager);
    }

    @Override
    public Object call() {
        return !manager.isLoggedIn() ?
                Observable.just(new LoginResponse(null, null)) :
                manager.api.verifyLogin(manager.getAccessToken())
                        .doOnNext(VerifyResultAction.create(manager))
                        .onErrorResumeNext(manager.new LoginErrorHandler(EntitlementManager.LoginStateChangeReason.AUTOMATIC));
    }
}
