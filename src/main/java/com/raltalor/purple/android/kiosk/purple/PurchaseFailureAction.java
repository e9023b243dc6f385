package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

/**
 * A second purchase error handler. It calls showPurchaseFailure rather than showPurchaseError on
 * the same fragment.
 */
final class PurchaseFailureAction implements Action1 {

    private final KioskPurchaseIssueFragment fragment;

    private PurchaseFailureAction(KioskPurchaseIssueFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(KioskPurchaseIssueFragment fragment) {
        return new PurchaseFailureAction(fragment);
    }

    @Override
    public void call(Object error) {
        KioskPurchaseIssueFragment.showPurchaseFailure(fragment, (Throwable) error);
    }
}
