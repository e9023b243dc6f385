package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.IssueState;

import rx.functions.Action1;

/**
 * Hands each emitted IssueState to the fragment's static applyIssueState. Any other item type
 * fails the cast.
 */
final class PromoIssueStateSetter implements Action1 {

    private final KioskPromoFragment fragment;

    private PromoIssueStateSetter(KioskPromoFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(KioskPromoFragment fragment) {
        return new PromoIssueStateSetter(fragment);
    }

    @Override
    public void call(Object issueState) {
        KioskPromoFragment.applyIssueState(fragment, (IssueState) issueState);
    }
}
