/*
 * Builds a KIOSK_SUBSCRIPTION_PURCHASE_CANCELLED event; SubscriptionEvent fills in the
 * subscription's id, name, product id and properties.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

public class SubscriptionPurchaseCancelledEvent extends SubscriptionEvent {

    public SubscriptionPurchaseCancelledEvent(Subscription subscription) {
        super("KIOSK_SUBSCRIPTION_PURCHASE_CANCELLED", subscription);
    }

}
