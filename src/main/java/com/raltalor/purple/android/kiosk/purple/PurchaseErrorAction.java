package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

/**
 * Error handler for the purchase view tracking stream. It logs that the fragment's issue could not
 * be tracked.
 */
final class PurchaseErrorAction implements Action1 {

    private final KioskPurchaseIssueFragment fragment;

    private PurchaseErrorAction(KioskPurchaseIssueFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(KioskPurchaseIssueFragment fragment) {
        return new PurchaseErrorAction(fragment);
    }

    @Override
    public void call(Object error) {
        KioskPurchaseIssueFragment.log.warn("Could not track purchase view: {}", fragment.issueId);
    }
}
