package com.raltalor.purple.android.kiosk.purple.subscriptions;

import android.view.View;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

/**
 * One listener per subscription row, because it captures both the fragment and that row's
 * subscription. A click starts the subscription flow for that row's product.
 */
final class SubscriptionClickAction implements View.OnClickListener {

    private final KioskSubscriptionsFragment fragment;

    private final Subscription subscription;

    private SubscriptionClickAction(final KioskSubscriptionsFragment fragment, final Subscription subscription) {
        this.fragment = fragment;
        this.subscription = subscription;
    }

    public static View.OnClickListener create(final KioskSubscriptionsFragment fragment, final Subscription subscription) {
        return new SubscriptionClickAction(fragment, subscription);
    }

    @Override
    public void onClick(final View view) {
        this.fragment.purchasesManager.launchSubscriptionFlow(this.fragment.getActivity(), this.subscription.getProductId());
    }

}
