/*
 * Builds the event-tracking record PRESENTER_CONTENT_OPENED for a content opened in the presenter,
 * with the content's id and name added as parameters in the constructor.
 */
package com.raltalor.purple.android.presenter.storytelling.tracking.events.content;

import com.raltalor.purple.android.presenter.tracking.EventTrackingPresenter;

/**
 * Tracking event for a content opened in the presenter.
 */
public class ContentOpenedEvent extends EventTrackingPresenter {

    public ContentOpenedEvent(final String contentId, final String contentName) {
        super("PRESENTER_CONTENT_OPENED");
        putParameter("CONTENT_ID", contentId);
        putParameter("CONTENT_NAME", contentName);
    }
}
