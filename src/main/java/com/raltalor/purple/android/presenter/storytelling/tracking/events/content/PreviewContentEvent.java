package com.raltalor.purple.android.presenter.storytelling.tracking.events.content;

import com.raltalor.purple.android.presenter.tracking.PageTrackingPresenter;

/**
 * Tracking of the view of the preview of a content.
 */
public class PreviewContentEvent extends PageTrackingPresenter {

    public PreviewContentEvent(final String contentId, final String contentName) {
        super("PRESENTER_PREVIEW_CONTENT");
        putParameter("CONTENT_ID", contentId);
        putParameter("CONTENT_NAME", contentName);
    }
}
