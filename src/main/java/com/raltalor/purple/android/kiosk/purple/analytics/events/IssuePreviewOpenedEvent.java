/*
 * Builds a KIOSK_ISSUE_PREVIEW_OPENED event from any Publication; for a PreviewIssue, IssueEvent
 * reads properties from its wrapped issue.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

public class IssuePreviewOpenedEvent extends IssueEvent {

    public IssuePreviewOpenedEvent(Publication publication) {
        super("KIOSK_ISSUE_PREVIEW_OPENED", publication);
    }

}
