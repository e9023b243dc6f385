/*
 * Rx Action1 that routes every emitted item to the held EntitlementPresenter's
 * updateUiForLoginState.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.functions.Action1;

final class PresenterLoginStateSubscriber implements Action1 {
    private final EntitlementPresenter presenter;

    private PresenterLoginStateSubscriber(EntitlementPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(EntitlementPresenter presenter) {
        return new PresenterLoginStateSubscriber(presenter);
    }

    @Override
    public void call(Object object) {
        // A non-LoginState item throws ClassCastException; the presenter then receives no update.
        presenter.updateUiForLoginState((EntitlementManager.LoginState) object);
    }
}
