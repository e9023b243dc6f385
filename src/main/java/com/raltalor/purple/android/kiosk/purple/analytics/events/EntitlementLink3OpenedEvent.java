/*
 * Builds a KIOSK_ENTITLEMENT_LINK3_OPENED event whose LABEL and URL parameters are the two
 * constructor arguments as given.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events;

import com.raltalor.purple.android.kiosk.analytics.events.AnalyticsEvent;

public class EntitlementLink3OpenedEvent extends AnalyticsEvent {

    public EntitlementLink3OpenedEvent(String label, String url) {
        super("KIOSK_ENTITLEMENT_LINK3_OPENED");
        putParameter("LABEL", label);
        putParameter("URL", url);
    }

}
