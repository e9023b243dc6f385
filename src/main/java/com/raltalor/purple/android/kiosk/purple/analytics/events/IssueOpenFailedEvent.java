/*
 * Builds a KIOSK_ISSUE_OPEN_FAILED event from just an issue id string, unlike the IssueEvent
 * subclasses, which need a Publication.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events;

import com.raltalor.purple.android.kiosk.analytics.events.AnalyticsEvent;

public class IssueOpenFailedEvent extends AnalyticsEvent {

    public IssueOpenFailedEvent(String issueId) {
        super("KIOSK_ISSUE_OPEN_FAILED");
        putParameter("ISSUE_ID", issueId);
    }

}
