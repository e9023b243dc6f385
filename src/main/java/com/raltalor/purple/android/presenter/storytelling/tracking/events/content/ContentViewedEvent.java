package com.raltalor.purple.android.presenter.storytelling.tracking.events.content;

import com.raltalor.purple.android.presenter.tracking.EventTrackingPresenter;

/**
 * Tracking event for a content whose bundle failed to load in the presenter.
 */
public class ContentViewedEvent extends EventTrackingPresenter {

    public ContentViewedEvent(final String contentId, final String contentName) {
        super("PRESENTER_CONTENT_LOAD_FAILED");
        putParameter("CONTENT_ID", contentId);
        putParameter("CONTENT_NAME", contentName);
    }
}
