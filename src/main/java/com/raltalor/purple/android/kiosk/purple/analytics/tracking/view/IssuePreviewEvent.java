/*
 * Creates the download-tracking event for an issue preview, carrying the issue's getIssueId value
 * and its name under fixed keys.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.tracking.view;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.tracking.download.DownloadEvent;

public class IssuePreviewEvent extends DownloadEvent {

    public IssuePreviewEvent(Issue issue) {
        super("KIOSK_ISSUE_PREVIEW");

        putParameter("ISSUE_ID", issue.getIssueId());
        putParameter("ISSUE_NAME", issue.getName());
    }
}
