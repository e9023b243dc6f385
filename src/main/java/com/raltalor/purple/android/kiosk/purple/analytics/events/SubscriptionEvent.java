/*
 * Base for subscription events: the constructor stores the subscription's id, name and product id,
 * then adds each property as a parameter keyed by its upper-cased name. Subclasses only choose the
 * action string.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events;

import com.raltalor.purple.android.kiosk.analytics.events.AnalyticsEvent;
import com.raltalor.purple.android.kiosk.purple.model.entity.Property;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public abstract class SubscriptionEvent extends AnalyticsEvent {

    protected SubscriptionEvent(String action, Subscription subscription) {
        super(action);
        // A null subscription fails here, before any parameter is put.
        putParameter("SUBSCRIPTION_ID", subscription.getSubscriptionId());
        putParameter("SUBSCRIPTION_NAME", subscription.getName());
        putParameter("PRODUCT_ID", subscription.getProductId());
        for (Property property : subscription.getProperties()) {
            this.putParameter(StringUtils.upperCase(property.getName(), Locale.ENGLISH), property.getValue());
        }
    }

}
