/*
 * Shared, stateless mapper that exposes the static PurpleKioskManager.mapSubscription as a raw
 * Func1. Each item is cast to Subscription and mapped, and one eager instance serves all callers.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

final class MapSubscriptionFunction implements Func1 {

    private static final MapSubscriptionFunction INSTANCE = new MapSubscriptionFunction();

    private MapSubscriptionFunction() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object object) {
        return PurpleKioskManager.mapSubscription((Subscription) object);
    }
}
