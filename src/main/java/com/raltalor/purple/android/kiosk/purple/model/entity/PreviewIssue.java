package com.raltalor.purple.android.kiosk.purple.model.entity;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.ContentIds;

/**
 * The free preview of an issue, one row of the table preview_issues. Its id is the node id of the
 * feed.
 */
public class PreviewIssue extends Publication {

    private String previewId;

    private String issueId;

    private Issue issue;

    public PreviewIssue() {
    }

    public PreviewIssue(final ContentValues values) {
        super(values);
        previewId = values.getAsString("id");
        issueId = values.getAsString("issue_id");
    }

    @Override
    public String getId() {
        return previewId;
    }

    /**
     * The package id joins the publication id of the issue and the preview id, so the issue must
     * be set.
     */
    @Override
    public String getUniqueId() {
        return ContentIds.getSourceKey(issue.getPublicationId(), previewId);
    }

    public void setPreviewId(final String previewId) {
        this.previewId = previewId;
    }

    public String getIssueId() {
        return issueId;
    }

    public void setIssueId(final String issueId) {
        this.issueId = issueId;
    }

    public Issue getIssue() {
        return issue;
    }

    public void setIssue(final Issue issue) {
        this.issue = issue;
    }

    @Override
    public void fillValues(final ContentValues values) {
        super.fillValues(values);
        values.put("issue_id", issueId);
    }
}
