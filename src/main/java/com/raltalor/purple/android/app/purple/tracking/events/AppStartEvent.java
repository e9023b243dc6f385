/*
 * A tracking event that passes only the fixed name APP_START to NamedEvent and sets no parameters.
 */
package com.raltalor.purple.android.app.purple.tracking.events;

import com.raltalor.purple.android.app.tracking.app.NamedEvent;

public class AppStartEvent extends NamedEvent {

    public static final String EVENT_APP_START = "APP_START";

    public AppStartEvent() {
        super(EVENT_APP_START);
    }
}
