/*
 * Builds a KIOSK_ISSUE_DOWNLOAD_FAILED event from any Publication; IssueEvent adds publication id
 * and name only for an Issue.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

public class IssueDownloadFailedEvent extends IssueEvent {

    public IssueDownloadFailedEvent(Publication publication) {
        super("KIOSK_ISSUE_DOWNLOAD_FAILED", publication);
    }

}
