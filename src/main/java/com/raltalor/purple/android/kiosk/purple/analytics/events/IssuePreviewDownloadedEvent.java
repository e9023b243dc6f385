/*
 * Builds a KIOSK_ISSUE_PREVIEW_DOWNLOADED event from an Issue, with parameters filled in by
 * IssueEvent.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

public class IssuePreviewDownloadedEvent extends IssueEvent {

    public IssuePreviewDownloadedEvent(Issue issue) {
        super("KIOSK_ISSUE_PREVIEW_DOWNLOADED", issue);
    }

}
