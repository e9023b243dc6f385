/*
 * Builds a KIOSK_SUBSCRIPTION_CODE_ACTIVATED event that stores the given code, as passed, under
 * the SUBSCRIPTION_CODE parameter.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events;

import com.raltalor.purple.android.kiosk.analytics.events.AnalyticsEvent;

public class SubscriptionCodeActivatedEvent extends AnalyticsEvent {

    public SubscriptionCodeActivatedEvent(String code) {
        super("KIOSK_SUBSCRIPTION_CODE_ACTIVATED");
        putParameter("SUBSCRIPTION_CODE", code);
    }
}
