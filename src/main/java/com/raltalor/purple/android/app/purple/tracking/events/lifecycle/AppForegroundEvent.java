package com.raltalor.purple.android.app.purple.tracking.events.lifecycle;

import com.raltalor.purple.android.app.tracking.app.NamedEvent;

/**
 * The constructor sets no parameters, only the fixed name APP_FOREGROUND.
 */
public class AppForegroundEvent extends NamedEvent {

    public static final String EVENT_APP_FOREGROUND = "APP_FOREGROUND";

    public AppForegroundEvent() {
        super(EVENT_APP_FOREGROUND);
    }

}
