/*
 * Runs for each successful credentials login reply. It sets the tracking flag, stores the returned
 * token and the entered username, applies the reply's roles as user groups, and publishes
 * LOGGED_IN with reason USER.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.support.v4.util.Pair;

import rx.functions.Action1;

final class LoginSuccessAction implements Action1 {

    private final EntitlementManagerImpl manager;
    private final String username;

    private LoginSuccessAction(EntitlementManagerImpl manager, String username) {
        this.manager = manager;
        this.username = username;
    }

    public static Action1 create(EntitlementManagerImpl manager, String username) {
        return new LoginSuccessAction(manager, username);
    }

    @Override
    public void call(Object response) {
        // The raw Action1 receives Object; the login stream carries LoginResponse items.
        LoginResponse loginResponse = (LoginResponse) response;

        if (manager.trackingService != null) {
            manager.trackingService.setEnabled("HAS_ENTITLEMENT_LOGIN", true);
        }

        manager.saveAccessToken(loginResponse.getAccessToken());
        manager.updateLoginName(username);
        manager.userManager.setGroups(loginResponse.getRoles());
        // Published last, so subscribers reacting to LOGGED_IN already find the token, name and
        // groups stored.
        manager.loginStateSubject.onNext(Pair.create(EntitlementManager.LoginState.LOGGED_IN,
                EntitlementManager.LoginStateChangeReason.USER));
    }
}
