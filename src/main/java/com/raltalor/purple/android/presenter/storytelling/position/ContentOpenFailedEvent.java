package com.raltalor.purple.android.presenter.storytelling.position;

/**
 * Posted when a page of the content could not be opened.
 */
public class ContentOpenFailedEvent {
}
