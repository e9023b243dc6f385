/*
 * Creates a download-tracking event for an issue, carrying its getIssueId value and its name under
 * fixed keys.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.tracking.view;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.tracking.download.DownloadEvent;

public class IssuePurchaseEvent extends DownloadEvent {

    public IssuePurchaseEvent(Issue issue) {
        super("KIOSK_ISSUE_PURCHASE");

        putParameter("ISSUE_ID", issue.getIssueId());
        putParameter("ISSUE_NAME", issue.getName());
    }
}
