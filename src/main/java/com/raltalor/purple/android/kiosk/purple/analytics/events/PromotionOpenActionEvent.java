/*
 * Builds a KIOSK_PROMOTION_OPEN_ACTION event that stores the given action URL, as passed, under
 * the ACTION_URL parameter.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events;

import com.raltalor.purple.android.kiosk.analytics.events.AnalyticsEvent;

public class PromotionOpenActionEvent extends AnalyticsEvent {

    public PromotionOpenActionEvent(String actionUrl) {
        super("KIOSK_PROMOTION_OPEN_ACTION");
        putParameter("ACTION_URL", actionUrl);
    }
}
