package com.raltalor.purple.android.presenter.storytelling.tracking.events.issue;

import com.raltalor.purple.android.presenter.tracking.EventTrackingPresenter;

/**
 * Tracking event for the content of an issue that failed to load or open in the presenter.
 */
public class ContentViewedEvent extends EventTrackingPresenter {

    public ContentViewedEvent(final String issueId, final String issueName) {
        super("PRESENTER_ISSUE_CONTENT_OPEN_FAILED");
        putParameter("ISSUE_ID", issueId);
        putParameter("ISSUE_NAME", issueName);
    }
}
