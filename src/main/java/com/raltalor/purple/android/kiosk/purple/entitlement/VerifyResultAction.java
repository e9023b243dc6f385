/*
 * Applies a successful verify reply: the stored token is overwritten with the returned one and
 * user groups are replaced by its roles. The login name and the login state are left as they are.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.functions.Action1;

final class VerifyResultAction implements Action1 {

    private final EntitlementManagerImpl manager;

    private VerifyResultAction(EntitlementManagerImpl manager) {
        this.manager = manager;
    }

    public static Action1 create(EntitlementManagerImpl manager) {
        return new VerifyResultAction(manager);
    }

    @Override
    public void call(Object response) {
        LoginResponse loginResponse = (LoginResponse) response;
        manager.saveAccessToken(loginResponse.getAccessToken());
        manager.userManager.setGroups(loginResponse.getRoles());
    }
}
