/*
 * Shared stateless key selector that returns the product id, as GetIdFunc does; the fragment's
 * all-shelves branch passes it to distinct, so only the first subscription with each id is kept.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

final class GetTagFunc implements Func1<Subscription, String> {

    private static final GetTagFunc INSTANCE = new GetTagFunc();

    private GetTagFunc() {
    }

    public static Func1<Subscription, String> getInstance() {
        return INSTANCE;
    }

    @Override
    public String call(Subscription subscription) {
        return subscription.getProductId();
    }
}
