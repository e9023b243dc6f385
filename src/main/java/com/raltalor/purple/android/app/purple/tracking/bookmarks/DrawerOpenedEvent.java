package com.raltalor.purple.android.app.purple.tracking.bookmarks;

import com.raltalor.purple.android.app.tracking.app.NamedEvent;

/**
 * The constructor sets no parameters, only the fixed name APP_DRAWER_OPENED.
 */
public class DrawerOpenedEvent extends NamedEvent {

    public static final String EVENT_DRAWER_OPENED = "APP_DRAWER_OPENED";

    public DrawerOpenedEvent() {
        super(EVENT_DRAWER_OPENED);
    }

}
