package com.raltalor.purple.android.kiosk.purple.model.entity;

import android.content.ContentValues;

/**
 * A thumbnail of an issue or a publication, one row of the table thumbnails. The kind names the
 * place the image is made for.
 */
public class Thumbnail {

    private String kind;

    private String url;

    private String issueId;

    private String publicationId;

    private Issue issue;

    public Thumbnail() {
    }

    public Thumbnail(final ContentValues values) {
        kind = values.getAsString("kind");
        url = values.getAsString("url");
        issueId = values.getAsString("issue_id");
        publicationId = values.getAsString("publication_id");
    }

    public String getKind() {
        return kind;
    }

    public void setKind(final String kind) {
        this.kind = kind;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setIssueId(final String issueId) {
        this.issueId = issueId;
    }

    public void setPublicationId(final String publicationId) {
        this.publicationId = publicationId;
    }

    public void setIssue(final Issue issue) {
        this.issue = issue;
    }

    /**
     * Clears the values and puts this row. The owner ids and the kind make the row id.
     */
    public void fillValues(final ContentValues values) {
        values.clear();
        values.put("id", String.format("%s/%s/%s", issueId, publicationId, kind));
        values.put("kind", kind);
        values.put("url", url);
        values.put("issue_id", issueId);
        values.put("publication_id", publicationId);
    }
}
