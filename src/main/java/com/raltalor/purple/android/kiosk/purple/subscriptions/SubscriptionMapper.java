package com.raltalor.purple.android.kiosk.purple.subscriptions;

import java.util.List;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

/**
 * Turns a loaded Shelf into a subscription list by delegating to the fragment's static
 * mapSubscriptions, which receives the fragment as its first argument.
 */
final class SubscriptionMapper implements Func1<Shelf, List<Subscription>> {

    private final KioskSubscriptionsFragment fragment;

    private SubscriptionMapper(final KioskSubscriptionsFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1<Shelf, List<Subscription>> create(final KioskSubscriptionsFragment fragment) {
        return new SubscriptionMapper(fragment);
    }

    @Override
    public List<Subscription> call(final Shelf shelf) {
        return KioskSubscriptionsFragment.mapSubscriptions(this.fragment, shelf);
    }

}
