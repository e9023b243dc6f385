/*
 * A tracking event that passes only the fixed name APP_BACKGROUND to NamedEvent and sets no
 * parameters.
 */
package com.raltalor.purple.android.app.purple.tracking.events;

import com.raltalor.purple.android.app.tracking.app.NamedEvent;

public class AppBackgroundEvent extends NamedEvent {

    public static final String EVENT_APP_BACKGROUND = "APP_BACKGROUND";

    public AppBackgroundEvent() {
        super(EVENT_APP_BACKGROUND);
    }

}
