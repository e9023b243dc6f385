/*
 * Shared stateless key selector that returns a subscription's product id, which the fragment
 * passes to distinct so each product id reaches the sorted list at most once.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

final class GetIdFunc implements Func1<Subscription, String> {

    private static final GetIdFunc INSTANCE = new GetIdFunc();

    private GetIdFunc() {
    }

    public static Func1<Subscription, String> getInstance() {
        return INSTANCE;
    }

    @Override
    public String call(Subscription subscription) {
        return subscription.getProductId();
    }
}
