/*
 * Passes each emitted Issue to showIssueInfo on the captured purchase fragment; an item of any
 * other type throws ClassCastException at the cast, before the fragment is touched.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Action1;

final class PurchaseIssueAction implements Action1 {

    private final KioskPurchaseIssueFragment fragment;

    private PurchaseIssueAction(KioskPurchaseIssueFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(KioskPurchaseIssueFragment fragment) {
        return new PurchaseIssueAction(fragment);
    }

    @Override
    public void call(Object purchase) {
        fragment.showIssueInfo((Issue) purchase);
    }
}
