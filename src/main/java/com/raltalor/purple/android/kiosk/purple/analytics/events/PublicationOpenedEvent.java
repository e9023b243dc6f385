/*
 * Builds a KIOSK_PUBLICATION_OPENED event from a Publication2: its id and name first, then one
 * parameter per property, keyed by the property name in upper case.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events;

import com.raltalor.purple.android.kiosk.analytics.events.AnalyticsEvent;
import com.raltalor.purple.android.kiosk.purple.model.entity.Property;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class PublicationOpenedEvent extends AnalyticsEvent {

    public PublicationOpenedEvent(Publication2 publication) {
        super("KIOSK_PUBLICATION_OPENED");
        putParameter("PUBLICATION_ID", publication.getId());
        putParameter("PUBLICATION_NAME", publication.getName());
        for (Property property : publication.getProperties()) {
            // Locale.ENGLISH makes "title" always become "TITLE", whatever the device's default
            // locale is.
            this.putParameter(StringUtils.upperCase(property.getName(), Locale.ENGLISH), property.getValue());
        }
    }

}
