/*
 * An Rx action for the subscription check. It receives a retrofit Response and passes it, with the
 * captured checker and product ID, to SubscriptionChecker.handleSubscriptionResponse. The value
 * must be a Response or the cast fails.
 */
package com.raltalor.purple.android.kiosk.purple;

import retrofit2.Response;

import rx.functions.Action1;

final class SubscriptionResponseAction implements Action1 {
    private final SubscriptionChecker checker;

    private final String productId;

    private SubscriptionResponseAction(final SubscriptionChecker owner, final String productId) {
        this.checker = owner;
        this.productId = productId;
    }

    public static Action1 create(final SubscriptionChecker owner, final String productId) {
        return new SubscriptionResponseAction(owner, productId);
    }

    @Override
    public void call(final Object responseVerify) {
        SubscriptionChecker.handleSubscriptionResponse(this.checker, this.productId, (Response) responseVerify);
    }
}
