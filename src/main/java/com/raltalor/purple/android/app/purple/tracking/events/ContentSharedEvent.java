/*
 * A tracking event named APP_CONTENT_SHARED whose constructor stores the title under CONTENT_ID
 * and the URL under CONTENT_NAME.
 */
package com.raltalor.purple.android.app.purple.tracking.events;

import com.raltalor.purple.android.app.tracking.app.NamedEvent;

public class ContentSharedEvent extends NamedEvent {

    public static final String EVENT_CONTENT_SHARED = "APP_CONTENT_SHARED";

    public ContentSharedEvent(String title, String url) {
        super(EVENT_CONTENT_SHARED);
        putParameter("CONTENT_ID", title);
        putParameter("CONTENT_NAME", url);
    }

}
