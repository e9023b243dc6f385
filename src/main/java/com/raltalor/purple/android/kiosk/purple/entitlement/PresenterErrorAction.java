/*
 * Error callback for that same removal; it passes the throwable to the presenter's static
 * onIssueRemovalFailed, which logs it and still dismisses an attached view.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import rx.functions.Action1;

final class PresenterErrorAction implements Action1<Throwable> {

    private final KioskHtmlEntitlementPresenter presenter;

    private PresenterErrorAction(KioskHtmlEntitlementPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> create(KioskHtmlEntitlementPresenter presenter) {
        return new PresenterErrorAction(presenter);
    }

    @Override
    public void call(Throwable throwable) {
        KioskHtmlEntitlementPresenter.onIssueRemovalFailed(presenter, throwable);
    }
}
