/*
 * Builds a KIOSK_CHANNEL_OPENED event carrying the id and name of the given Publication2; a null
 * publication fails at getId().
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events;

import com.raltalor.purple.android.kiosk.analytics.events.AnalyticsEvent;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

public class ChannelOpenedEvent extends AnalyticsEvent {

    public ChannelOpenedEvent(Publication2 publication) {
        super("KIOSK_CHANNEL_OPENED");
        putParameter("PUBLICATION_ID", publication.getId());
        putParameter("PUBLICATION_NAME", publication.getName());
    }

}
