package com.raltalor.purple.android.app.tracking.app;

import com.raltalor.purple.android.app.tracking.EventRecord;

/**
 * Base for app events; only forwards the event name.
 */
public class NamedEvent extends EventRecord implements AppEvent {

    public NamedEvent(final String eventName) {
        super(eventName);
    }
}
