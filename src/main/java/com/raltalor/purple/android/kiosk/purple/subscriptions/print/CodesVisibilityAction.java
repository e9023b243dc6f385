/*
 * Handles the issue emitted for the codes fragment. It decides whether the codes area is shown,
 * tells a listening parent fragment, and then rebuilds the code list.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions.print;

import android.support.v4.app.Fragment;
import android.view.View;

import com.raltalor.purple.android.kiosk.purple.FragmentVisibilityListener;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Action1;

final class CodesVisibilityAction implements Action1<Issue> {

    private final KioskSubscriptionCodesFragment fragment;

    private CodesVisibilityAction(final KioskSubscriptionCodesFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Issue> create(final KioskSubscriptionCodesFragment fragment) {
        return new CodesVisibilityAction(fragment);
    }

    @Override
    public void call(final Issue issue) {
        // A null issue puts no issue-level limit on print subscriptions; the fragment turns an
        // empty lookup into null.
        final boolean issueAllowed = issue == null || issue.getPublication().isPrintSubscriptionEnabled();
        final boolean printSubscriptionEnabled = this.fragment.kioskConfigurationManager.isPrintSubscriptionEnabled() && issueAllowed;
        // Coupons alone keep the area visible. For example, coupons off with print on globally but
        // off for the issue gives GONE.
        final boolean visible = this.fragment.kioskConfigurationManager.isCouponsEnabled() || printSubscriptionEnabled;

        this.fragment.codesContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        final Fragment parent = this.fragment.getParentFragment();
        if (parent instanceof FragmentVisibilityListener) {
            ((FragmentVisibilityListener)parent).setFragmentVisible(this.fragment, visible);
        }
        this.fragment.refreshCodes();
    }

}
