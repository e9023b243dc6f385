/*
 * Applied by the fragment to every loaded subscription before de-duplication and sorting, so a
 * hidden entry never gets a row or a purchase lookup.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

/**
 * Shared stateless filter that passes a subscription only when isHidden() is false.
 */
final class NotDisabledFilter implements Func1<Subscription, Boolean> {

    private static final NotDisabledFilter INSTANCE = new NotDisabledFilter();

    private NotDisabledFilter() {
    }

    public static Func1<Subscription, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(Subscription subscription) {
        // A subscription with isHidden false passes, and one with isHidden true is dropped.
        return !subscription.isHidden();
    }
}
