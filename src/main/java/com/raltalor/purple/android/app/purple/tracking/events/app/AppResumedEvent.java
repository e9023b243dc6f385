package com.raltalor.purple.android.app.purple.tracking.events.app;

/**
 * Posted on the event bus when the app comes to the foreground.
 */
public class AppResumedEvent {
}
