/*
 * A tracking event that passes only the fixed name APP_SHARED to NamedEvent and sets no
 * parameters.
 */
package com.raltalor.purple.android.app.purple.tracking.events;

import com.raltalor.purple.android.app.tracking.app.NamedEvent;

public class AppSharedEvent extends NamedEvent {

    public static final String EVENT_APP_SHARE = "APP_SHARED";

    public AppSharedEvent() {
        super(EVENT_APP_SHARE);
    }

}
