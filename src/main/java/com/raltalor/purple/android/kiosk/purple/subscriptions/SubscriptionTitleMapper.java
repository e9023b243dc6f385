package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import rx.functions.Func1;

/**
 * Holds no state, so one shared instance is reused. Passes a publication only when it is an
 * Issue, so null and other results are dropped.
 */
final class SubscriptionTitleMapper implements Func1<Publication, Boolean> {

    private static final SubscriptionTitleMapper INSTANCE = new SubscriptionTitleMapper();

    private SubscriptionTitleMapper() {}

    public static Func1<Publication, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(final Publication publication) {
        return publication instanceof Issue;
    }

}
