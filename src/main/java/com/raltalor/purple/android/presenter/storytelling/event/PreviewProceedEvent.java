package com.raltalor.purple.android.presenter.storytelling.event;

/**
 * Posted when the user chooses to proceed from the preview of an issue to its purchase or
 * download.
 */
public class PreviewProceedEvent {
}
