package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

/**
 * A second purchase error handler. It logs that the fragment's issue could not be updated, with
 * the Throwable.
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
        KioskPurchaseIssueFragment.log.warn("Could not update issue: {}", fragment.issueId, (Throwable) error);
    }
}
