/*
 * Contract for a tracker. It handles incoming URIs and intents, records app, page and content
 * events together with the EventConfig that applies to each, starts sessions, sets string and
 * boolean attributes, and reports its own ID, name and version.
 */
package com.raltalor.purple.android.app.tracking;

import android.content.Intent;
import android.net.Uri;

import com.raltalor.purple.android.app.tracking.app.AppEvent;
import com.raltalor.purple.android.app.tracking.content.ContentEvent;
import com.raltalor.purple.android.app.tracking.page.PageEvent;

public interface Tracker {

    void handleUri(Uri uri);

    void handleIntent(Intent intent);

    void trackAppEvent(AppEvent trackingEvent, EventConfig eventConfig);

    void trackPageEvent(PageEvent pageEvent, EventConfig eventConfig);

    void trackContentEvent(ContentEvent event, EventConfig eventConfig);

    void startSession();

    void setAttribute(String key, String value);

    void setBooleanAttribute(String key, boolean value);

    String getTrackerId();

    String getTrackerName();

    String getTrackerVersion();

}
