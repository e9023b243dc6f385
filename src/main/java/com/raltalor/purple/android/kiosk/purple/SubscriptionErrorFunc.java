/*
 * An Rx error-mapping function for the subscription check. Given a throwable, it returns
 * SubscriptionChecker.fallbackSubscription for the captured checker and product ID. This turns a
 * failure into a returned value instead of an error.
 */
package com.raltalor.purple.android.kiosk.purple;

final class SubscriptionErrorFunc implements rx.functions.Func1 {
    private final SubscriptionChecker checker;

    private final String productId;

    private SubscriptionErrorFunc(final SubscriptionChecker owner, final String productId) {
        this.checker = owner;
        this.productId = productId;
    }

    public static rx.functions.Func1 create(final SubscriptionChecker checker, final String productId) {
        return new SubscriptionErrorFunc(checker, productId);
    }

    @Override
    public Object call(final Object throwable) {
        return SubscriptionChecker.fallbackSubscription(this.checker, this.productId, (Throwable) throwable);
    }
}
