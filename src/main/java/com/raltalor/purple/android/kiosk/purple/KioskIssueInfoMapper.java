package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

/**
 * Maps a subscription through KioskIssueInfoView.mapSubscription for the view it was created with.
 */
final class KioskIssueInfoMapper implements Func1<Subscription, Object> {

    private final KioskIssueInfoView view;

    private KioskIssueInfoMapper(final KioskIssueInfoView view) {
        this.view = view;
    }

    public static Func1<Subscription, Object> create(final KioskIssueInfoView view) {
        return new KioskIssueInfoMapper(view);
    }

    @Override
    public Object call(final Subscription subscription) {
        return KioskIssueInfoView.mapSubscription(view, subscription);
    }

}
