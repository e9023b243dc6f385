/*
 * Immutable event naming a deleted issue by its id.
 */
package com.raltalor.purple.android.kiosk.purple;

public class IssueDeletedEvent {

    private final String issueId;

    public IssueDeletedEvent(String issueId) {
        this.issueId = issueId;
    }

    public String getIssueId() {
        return issueId;
    }

    @Override
    public String toString() {
        // An id of "42", for example, renders as OnIssueDeletedEvent{mIssueId=42}.
        return String.format("OnIssueDeletedEvent{mIssueId=%s}", issueId);
    }
}
