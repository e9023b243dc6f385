/*
 * Builds the purchase-tracking event for a bought subscription, passing a fixed event name, the
 * product id, the price and the currency to the superclass, then adding the subscription name and
 * each of its properties as parameters.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.tracking.purchase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Property;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;
import com.raltalor.purple.android.kiosk.tracking.purchase.PurchaseEvent;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class SubscriptionPurchasedEvent extends PurchaseEvent {

    public SubscriptionPurchasedEvent(Subscription subscription, Double price, String currency) {
        super("KIOSK_SUBSCRIPTION_PURCHASED", subscription.getProductId(), price, currency);

        putParameter("SUBSCRIPTION_NAME", subscription.getName());

        // Keys are upper-cased with the English locale, as in the issue event, so a property named
        // tier becomes TIER.
        for (Property property : subscription.getProperties()) {
            putParameter(StringUtils.upperCase(property.getName(), Locale.ENGLISH), property.getValue());
        }
    }
}
