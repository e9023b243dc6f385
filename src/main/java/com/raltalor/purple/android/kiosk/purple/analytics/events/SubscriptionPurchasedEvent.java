/*
 * Builds a KIOSK_SUBSCRIPTION_PURCHASED event; SubscriptionEvent fills in the subscription's id,
 * name, product id and properties.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

public class SubscriptionPurchasedEvent extends SubscriptionEvent {

    public SubscriptionPurchasedEvent(Subscription subscription) {
        super("KIOSK_SUBSCRIPTION_PURCHASED", subscription);
    }

}
