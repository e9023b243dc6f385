package com.raltalor.purple.android.presenter.storytelling.tracking.events.issue;

import com.raltalor.purple.android.presenter.tracking.EventTrackingPresenter;

/**
 * Tracking event for an issue shown in the presenter.
 */
public class IssueEvent extends EventTrackingPresenter {

    public IssueEvent(final String issueId, final String issueName) {
        super("PRESENTER_ISSUE");
        putParameter("ISSUE_ID", issueId);
        putParameter("ISSUE_NAME", issueName);
    }
}
