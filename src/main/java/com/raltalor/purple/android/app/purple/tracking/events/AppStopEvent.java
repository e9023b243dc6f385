/*
 * A tracking event that passes only the fixed name APP_STOP to NamedEvent and sets no parameters.
 */
package com.raltalor.purple.android.app.purple.tracking.events;

import com.raltalor.purple.android.app.tracking.app.NamedEvent;

public class AppStopEvent extends NamedEvent {

    public static final String EVENT_APP_STOP = "APP_STOP";

    public AppStopEvent() {
        super(EVENT_APP_STOP);
    }
}
