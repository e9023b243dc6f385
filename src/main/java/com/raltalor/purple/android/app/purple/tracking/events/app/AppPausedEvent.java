package com.raltalor.purple.android.app.purple.tracking.events.app;

/**
 * Posted on the event bus when the app goes to the background.
 */
public class AppPausedEvent {
}
