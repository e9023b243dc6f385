/*
 * Rx factory that fetches subscriptions from the fragment only when call runs. Each call gets a
 * fresh Observable from loadSubscriptions, rather than one captured when the loader was built.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.Observable;
import rx.functions.Func0;

final class SubscriptionsLoader implements Func0<Observable<Subscription>> {

    private final KioskSubscriptionsFragment fragment;

    private SubscriptionsLoader(final KioskSubscriptionsFragment fragment) {
        this.fragment = fragment;
    }

    public static Func0<Observable<Subscription>> create(final KioskSubscriptionsFragment fragment) {
        return new SubscriptionsLoader(fragment);
    }

    @Override
    public Observable<Subscription> call() {
        return this.fragment.loadSubscriptions();
    }

}
