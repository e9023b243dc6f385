/*
 * Clears the local login when a logout request ends. It switches off the tracking flag, removes
 * the stored token and login name, sets user groups to null, and publishes LOGGED_OUT with reason
 * USER.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.support.v4.util.Pair;

import rx.functions.Action0;

final class LogoutCompleteAction implements Action0 {

    private final EntitlementManagerImpl manager;

    private LogoutCompleteAction(EntitlementManagerImpl manager) {
        this.manager = manager;
    }

    public static Action0 create(EntitlementManagerImpl manager) {
        return new LogoutCompleteAction(manager);
    }

    @Override
    public void call() {
        if (manager.trackingService != null) {
            manager.trackingService.setEnabled("HAS_ENTITLEMENT_LOGIN", false);
        }
        manager.clearAccessToken();
        manager.clearLoginName();
        manager.userManager.setGroups(null);
        // Published last, after all stored login data is gone.
        manager.loginStateSubject.onNext(Pair.create(EntitlementManager.LoginState.LOGGED_OUT,
                EntitlementManager.LoginStateChangeReason.USER));
    }
}
