/*
 * Adapts one EntitlementPresenter to an Rx Action1 that hands each emitted item to
 * updateUiForLoginState.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.functions.Action1;

final class PresenterLoginStateAction implements Action1 {
    private final EntitlementPresenter presenter;

    private PresenterLoginStateAction(EntitlementPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(EntitlementPresenter presenter) {
        return new PresenterLoginStateAction(presenter);
    }

    @Override
    public void call(Object object) {
        // Any item that is not an EntitlementManager.LoginState throws ClassCastException here.
        presenter.updateUiForLoginState((EntitlementManager.LoginState) object);
    }
}
