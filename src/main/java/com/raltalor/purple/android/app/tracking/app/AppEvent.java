package com.raltalor.purple.android.app.tracking.app;

import com.raltalor.purple.android.app.tracking.Event;

/**
 * An event of the app, tracked with the configuration of its name in the events section.
 */
public interface AppEvent extends Event {
}
