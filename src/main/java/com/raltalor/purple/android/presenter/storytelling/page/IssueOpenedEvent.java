package com.raltalor.purple.android.presenter.storytelling.page;

import com.raltalor.purple.android.presenter.tracking.EventTrackingPresenter;

/**
 * Tracking event for an issue opened in the presenter.
 */
public class IssueOpenedEvent extends EventTrackingPresenter {

    public IssueOpenedEvent(final String contentId, final String contentName) {
        super("PRESENTER_ISSUE_OPENED");
        putParameter("CONTENT_ID", contentId);
        putParameter("CONTENT_NAME", contentName);
    }
}
