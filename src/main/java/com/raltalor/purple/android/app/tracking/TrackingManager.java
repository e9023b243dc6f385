/*
 * Contract for tracking: it accepts intents, URIs and app, page and content events, turns
 * individual trackers on or off by their ID, reports whether tracking is enabled and lists its
 * Tracker instances.
 */
package com.raltalor.purple.android.app.tracking;

import android.content.Intent;
import android.net.Uri;

import com.raltalor.purple.android.app.tracking.app.AppEvent;
import com.raltalor.purple.android.app.tracking.content.ContentEvent;
import com.raltalor.purple.android.app.tracking.page.PageEvent;

import java.util.List;

public interface TrackingManager {

    void trackIntent(Intent intent);

    void trackUri(Uri uri);

    void trackAppEvent(AppEvent event);

    void trackPageEvent(PageEvent event);

    void trackContentEvent(ContentEvent event);

    void setEnabled(String trackerId, boolean enabled);

    boolean isTrackingEnabled();

    List<Tracker> getTrackers();

}
