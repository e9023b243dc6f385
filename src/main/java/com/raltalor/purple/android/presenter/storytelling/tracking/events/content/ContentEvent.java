/*
 * Builds the page-tracking record PRESENTER_CONTENT for a content view, with the content's id and
 * name put as parameters in the constructor.
 */
package com.raltalor.purple.android.presenter.storytelling.tracking.events.content;

import com.raltalor.purple.android.presenter.tracking.PageTrackingPresenter;

/**
 * Tracking of the view of a content.
 */
public class ContentEvent extends PageTrackingPresenter {

    public ContentEvent(final String contentId, final String contentName) {
        super("PRESENTER_CONTENT");
        putParameter("CONTENT_ID", contentId);
        putParameter("CONTENT_NAME", contentName);
    }
}
