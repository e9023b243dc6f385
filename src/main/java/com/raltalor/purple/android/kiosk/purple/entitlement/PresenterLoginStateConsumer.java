/*
 * Rx Action1 bound to one EntitlementPresenter; each call forwards the item to
 * updateUiForLoginState.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.functions.Action1;

final class PresenterLoginStateConsumer implements Action1 {
    private final EntitlementPresenter presenter;

    private PresenterLoginStateConsumer(EntitlementPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(EntitlementPresenter presenter) {
        return new PresenterLoginStateConsumer(presenter);
    }

    @Override
    public void call(Object object) {
        // The cast requires the source to emit EntitlementManager.LoginState items; anything else
        // throws ClassCastException.
        presenter.updateUiForLoginState((EntitlementManager.LoginState) object);
    }
}
