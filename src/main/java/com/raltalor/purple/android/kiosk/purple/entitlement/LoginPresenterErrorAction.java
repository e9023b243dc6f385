package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.functions.Action1;

/**
 * Passes each emitted Throwable, with the held presenter, to
 * KioskEntitlementLoginPresenter.access$11100; items that are not Throwables fail the cast.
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
        KioskEntitlementLoginPresenter.access$11100(presenter, (Throwable) object);
    }
}
