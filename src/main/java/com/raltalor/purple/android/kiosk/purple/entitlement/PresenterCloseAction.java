/*
 * Completion callback for the issue removal in RELOGIN close handling; it forwards to the
 * presenter's static onIssuesRemoved, which dismisses an attached view.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.functions.Action0;

final class PresenterCloseAction implements Action0 {

    private final KioskHtmlEntitlementPresenter presenter;

    private PresenterCloseAction(KioskHtmlEntitlementPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(KioskHtmlEntitlementPresenter presenter) {
        return new PresenterCloseAction(presenter);
    }

    @Override
    public void call() {
        KioskHtmlEntitlementPresenter.onIssuesRemoved(presenter);
    }
}
