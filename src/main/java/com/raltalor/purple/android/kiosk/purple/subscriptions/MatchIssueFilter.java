package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

/**
 * Keeps subscriptions whose publication title equals the fragment's issueId, or that unlock all
 * content during their period. issueId must be non-null, which the calling branch ensures.
 */
final class MatchIssueFilter implements Func1<Subscription, Boolean> {

    private final KioskSubscriptionsFragment fragment;

    private MatchIssueFilter(KioskSubscriptionsFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1<Subscription, Boolean> create(KioskSubscriptionsFragment fragment) {
        return new MatchIssueFilter(fragment);
    }

    @Override
    public Boolean call(Subscription subscription) {
        return fragment.issueId.equals(subscription.getPublication().getDisplayName()) || subscription.isUnlocksAllContentDuringPeriod();
    }
}
