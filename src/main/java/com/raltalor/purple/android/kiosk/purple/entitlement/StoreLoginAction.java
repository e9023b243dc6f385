/*
 * Success step of the single-credential login. It stores the reply's access token, saves the
 * credential it was created with as the login name, applies the reply's roles as user groups, and
 * publishes LOGGED_IN with reason USER.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.support.v4.util.Pair;

import rx.functions.Action1;

final class StoreLoginAction implements Action1 {

    private final EntitlementManagerImpl manager;
    private final String username;

    private StoreLoginAction(EntitlementManagerImpl manager, String username) {
        this.manager = manager;
        this.username = username;
    }

    public static Action1 create(EntitlementManagerImpl manager, String username) {
        return new StoreLoginAction(manager, username);
    }

    @Override
    public void call(Object response) {
        // The cast is needed because the raw Action1 receives Object; the stream carries
        // LoginResponse items.
        LoginResponse loginResponse = (LoginResponse) response;
        manager.saveAccessToken(loginResponse.getAccessToken());
        manager.updateLoginName(username);
        manager.userManager.setGroups(loginResponse.getRoles());
        manager.loginStateSubject.onNext(Pair.create(EntitlementManager.LoginState.LOGGED_IN,
                EntitlementManager.LoginStateChangeReason.USER));
    }
}
