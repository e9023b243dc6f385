package com.raltalor.purple.android.kiosk.purple.analytics.events;

import com.raltalor.purple.android.kiosk.analytics.events.AnalyticsEvent;
import com.raltalor.purple.android.kiosk.purple.model.entity.PublicationChannel;

public class ChannelOpenedEvent extends AnalyticsEvent {

    public ChannelOpenedEvent(PublicationChannel publication) {
        super("KIOSK_CHANNEL_OPENED");
        // Records only ID and name. Unlike PublicationOpenedEvent, channel properties are not
        // added.
        addParameter("PUBLICATION_ID", publication.getId());
        addParameter("PUBLICATION_NAME", publication.getName());
    }

}
