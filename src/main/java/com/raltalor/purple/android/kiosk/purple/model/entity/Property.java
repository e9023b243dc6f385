package com.raltalor.purple.android.kiosk.purple.model.entity;

import android.content.ContentValues;

/**
 * A named value of an issue, a publication or a subscription, one row of the table properties.
 */
public class Property {

    private String name;

    private String value;

    private String issueId;

    private String publicationId;

    private String subscriptionId;

    private Issue issue;

    private Publication2 publication;

    private Subscription subscription;

    public Property() {
    }

    public Property(final ContentValues values) {
        name = values.getAsString("name");
        value = values.getAsString("value");
        issueId = values.getAsString("issue_id");
        publicationId = values.getAsString("publication_id");
        subscriptionId = values.getAsString("subscription_id");
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public void setIssueId(final String issueId) {
        this.issueId = issueId;
    }

    public void setPublicationId(final String publicationId) {
        this.publicationId = publicationId;
    }

    public void setSubscriptionId(final String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setIssue(final Issue issue) {
        this.issue = issue;
    }

    public void setPublication(final Publication2 publication) {
        this.publication = publication;
    }

    public void setSubscription(final Subscription subscription) {
        this.subscription = subscription;
    }

    /**
     * Clears the values and puts this row. The owner ids and the name make the row id, so equal
     * names of different owners never replace each other.
     */
    public void fillValues(final ContentValues values) {
        values.clear();
        values.put("id", String.format("%s/%s/%s/%s", issueId, publicationId, subscriptionId, name));
        values.put("name", name);
        values.put("value", value);
        values.put("issue_id", issueId);
        values.put("publication_id", publicationId);
        values.put("subscription_id", subscriptionId);
    }
}
