/*
 * Builds a KIOSK_ISSUE_TOC_OPENED event from any Publication, with parameters filled in by
 * IssueEvent.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

public class IssueTocOpenedEvent extends IssueEvent {

    public IssueTocOpenedEvent(Publication publication) {
        super("KIOSK_ISSUE_TOC_OPENED", publication);
    }

}
