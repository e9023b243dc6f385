/*
 * Builds a KIOSK_ENTITLEMENT_LINK2_OPENED event whose LABEL and URL parameters are the two
 * constructor arguments as given.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events;

import com.raltalor.purple.android.kiosk.analytics.events.AnalyticsEvent;

public class EntitlementLink2OpenedEvent extends AnalyticsEvent {

    public EntitlementLink2OpenedEvent(String label, String url) {
        super("KIOSK_ENTITLEMENT_LINK2_OPENED");
        putParameter("LABEL", label);
        putParameter("URL", url);
    }

}
