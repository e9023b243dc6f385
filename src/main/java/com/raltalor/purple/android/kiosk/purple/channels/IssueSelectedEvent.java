/*
 * Immutable event carrying the clicked tile's issue, posted by BaseArticleViewHolder; before any
 * bind the issue is null.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

public class IssueSelectedEvent
{

    private final Issue issue;

    public IssueSelectedEvent(Issue issue)
    {
        this.issue = issue;
    }

    public Issue getIssue()
    {
        return issue;
    }
}
