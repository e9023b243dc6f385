/*
 * Builds a KIOSK_SUBSCRIPTION_CODE_DEACTIVATED event storing the code under
 * SUBSCRIPTION_CODE_CODE, a different key from the activation event's.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events;

import com.raltalor.purple.android.kiosk.analytics.events.AnalyticsEvent;

public class SubscriptionCodeDeactivatedEvent extends AnalyticsEvent {

    public SubscriptionCodeDeactivatedEvent(String code) {
        super("KIOSK_SUBSCRIPTION_CODE_DEACTIVATED");
        putParameter("SUBSCRIPTION_CODE_CODE", code);
    }
}
