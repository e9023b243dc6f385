package com.raltalor.purple.android.kiosk.purple.model.entity;

import android.content.ContentValues;

/**
 * A file of a content package: a content bundle ({@link Section}) or an asset ({@link Tag}). It
 * belongs to an issue, a preview issue or the promo content, whose id is kept in issue_id,
 * preview_issue_id or promo_content_id.
 */
public abstract class Content2 {

    protected int version;

    protected String url;

    protected long contentLength;

    protected String issueId;

    protected String previewIssueId;

    protected String promoContentId;

    protected Issue issue;

    protected PreviewIssue previewIssue;

    protected Content2() {
    }

    protected Content2(final ContentValues values) {
        version = values.getAsInteger("version");
        url = values.getAsString("url");
        contentLength = values.getAsLong("content_length");
        issueId = values.getAsString("issue_id");
        previewIssueId = values.getAsString("preview_issue_id");
        promoContentId = values.getAsString("promo_content_id");
    }

    /**
     * @return the id of the file, unique within its table
     */
    public abstract String getId();

    public int getVersion() {
        return version;
    }

    public void setVersion(final int version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(final long contentLength) {
        this.contentLength = contentLength;
    }

    public void setIssueId(final String issueId) {
        this.issueId = issueId;
    }

    public void setPreviewIssueId(final String previewIssueId) {
        this.previewIssueId = previewIssueId;
    }

    public void setPromoContentId(final String promoContentId) {
        this.promoContentId = promoContentId;
    }

    public void setIssue(final Issue issue) {
        this.issue = issue;
    }

    public void setPreviewIssue(final PreviewIssue previewIssue) {
        this.previewIssue = previewIssue;
    }

    /**
     * Clears the values and puts the columns shared by content bundles and assets. Subclasses add
     * their own columns after this.
     */
    public void fillValues(final ContentValues values) {
        values.clear();
        values.put("id", getId());
        values.put("version", version);
        values.put("url", url);
        values.put("content_length", contentLength);
        values.put("issue_id", issueId);
        values.put("preview_issue_id", previewIssueId);
        values.put("promo_content_id", promoContentId);
    }
}
