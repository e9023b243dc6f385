package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

/**
 * Filter predicate that passes only subscriptions that unlock all content during their period.
 */
final class GetFlagFunc implements Func1<Subscription, Boolean> {

    private static final GetFlagFunc INSTANCE = new GetFlagFunc();

    private GetFlagFunc() {
    }

    public static Func1<Subscription, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(Subscription subscription) {
        return subscription.isUnlocksAllContentDuringPeriod();
    }
}
