/*
 * Abstract base for navigation tracking events: an EventRecord that is also an AppEvent, named by
 * its subclass.
 */
package com.raltalor.purple.android.kiosk.tracking.navigation;

import com.raltalor.purple.android.app.tracking.EventRecord;
import com.raltalor.purple.android.app.tracking.app.AppEvent;

public abstract class NavigationEvent extends EventRecord implements AppEvent {

    public NavigationEvent(final String eventName) {
        super(eventName);
    }
}
