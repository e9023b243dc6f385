/*
 * Returns true when the display name of the view issue's publication equals the issue's id, or
 * when the subscription unlocks all content during its period. The first test does not look at the
 * subscription, so when it matches, every subscription maps to true.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

/**
 * Tells whether a subscription covers the issue of the view it was created with.
 */
final class KioskIssueInfoMapper implements Func1<Subscription, Boolean> {

    private final KioskIssueInfoView view;

    private KioskIssueInfoMapper(final KioskIssueInfoView view) {
        this.view = view;
    }

    public static Func1<Subscription, Boolean> create(final KioskIssueInfoView view) {
        return new KioskIssueInfoMapper(view);
    }

    @Override
    public Boolean call(final Subscription subscription) {
        return view.issue.getPublication().getDisplayName().equals(view.issue.getIssueId()) || subscription.isUnlocksAllContentDuringPeriod();
    }

}
