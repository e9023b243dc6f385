/*
 * Builds the event-tracking record PRESENTER_STORYTELLING_ACTION for an action URL followed on a
 * page. The constructor puts the URL, the issue's id and name, and the page's id and index, as
 * String.valueOf text, as parameters.
 */
package com.raltalor.purple.android.presenter.storytelling.tracking.events.issue;

import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.presenter.tracking.EventTrackingPresenter;

/**
 * Tracking event for an action URL followed on a page of an issue.
 */
public class StorytellingActionEvent extends EventTrackingPresenter {

    public StorytellingActionEvent(final String actionUrl, final String issueId, final String issueName, final Content content) {
        super("PRESENTER_STORYTELLING_ACTION");
        putParameter("ACTION_URL", actionUrl);
        putParameter("ISSUE_ID", issueId);
        putParameter("ISSUE_NAME", issueName);
        putParameter("PAGE_ID", content.getId());
        putParameter("PAGE_INDEX", String.valueOf(content.getPageIndex()));
    }
}
