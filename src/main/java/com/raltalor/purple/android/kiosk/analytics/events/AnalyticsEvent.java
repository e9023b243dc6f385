package com.raltalor.purple.android.kiosk.analytics.events;

import com.raltalor.purple.android.kiosk.tracking.navigation.NavigationEvent;

/**
 * Base for the kiosk's analytics events, tracked as navigation events under their name.
 */
public abstract class AnalyticsEvent extends NavigationEvent {

    public AnalyticsEvent(final String eventName) {
        super(eventName);
    }
}
