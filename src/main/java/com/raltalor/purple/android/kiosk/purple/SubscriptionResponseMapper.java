/*
 * A shared, stateless Rx mapper that casts each value to a retrofit Response. It returns what
 * SubscriptionChecker.extractSubscription takes from that response, and one instance serves all
 * callers.
 */
package com.raltalor.purple.android.kiosk.purple;

import retrofit2.Response;

final class SubscriptionResponseMapper implements rx.functions.Func1 {
    private static final SubscriptionResponseMapper INSTANCE = new SubscriptionResponseMapper();

    private SubscriptionResponseMapper() {
        // private constructor
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object responseSubscriptionStatus) {
        return SubscriptionChecker.extractSubscription((Response) responseSubscriptionStatus);
    }
}
