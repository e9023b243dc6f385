/*
 * Wraps one KioskEntitlementLoginPresenter as an Rx Action0 whose every call runs that presenter's
 * onLoggedIn; it keeps no other state.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.functions.Action0;

final class LoginPresenterResumeAction implements Action0 {

    private final KioskEntitlementLoginPresenter presenter;

    private LoginPresenterResumeAction(KioskEntitlementLoginPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(KioskEntitlementLoginPresenter presenter) {
        return new LoginPresenterResumeAction(presenter);
    }

    @Override
    public void call() {
        presenter.onLoggedIn();
    }
}
