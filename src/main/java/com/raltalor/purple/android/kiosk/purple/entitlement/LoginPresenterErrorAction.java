package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.functions.Action1;

/**
 * Calls the held presenter's onLoggedIn for each emitted Throwable, which is otherwise ignored.
 */
final class LoginPresenterErrorAction implements Action1 {
    private final KioskEntitlementLoginPresenter presenter;

    private LoginPresenterErrorAction(KioskEntitlementLoginPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(KioskEntitlementLoginPresenter presenter) {
        return new LoginPresenterErrorAction(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.onLoggedIn();
    }
}
