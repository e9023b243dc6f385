package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import rx.functions.Func1;

/**
 * Holds no state, so one shared instance is reused. Maps a publication to the string returned by
 * getSubscriptionTitle.
 */
final class SubscriptionTitleMapper implements Func1<Publication, String> {

    private static final SubscriptionTitleMapper INSTANCE = new SubscriptionTitleMapper();

    private SubscriptionTitleMapper() {}

    public static Func1<Publication, String> getInstance() {
        return INSTANCE;
    }

    @Override
    public String call(final Publication publication) {
        return KioskSubscriptionsFragment.getSubscriptionTitle(publication);
    }

}
