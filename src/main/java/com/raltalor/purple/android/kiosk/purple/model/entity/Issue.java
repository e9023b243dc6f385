/*
 * Maps one issue between a database row, the object model and the storefront JSON. The
 * ContentValues constructor reads the inherited columns through the superclass and then the
 * issue's own, and fillValues writes them back in the same split, superclass first. The linked
 * preview issue, properties and publication are neither read from nor written to the row, so
 * callers attach them with the setters. getId returns the bare issue id, while getUniqueId
 * prefixes it with the publication id.
 */
package com.raltalor.purple.android.kiosk.purple.model.entity;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.ContentIds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An issue of a publication, one row of the table issues. Its id is the issue id of the feed.
 */
public class Issue extends Publication {

    /**
     * Read from the id column of the row and returned by getId.
     */
    private String issueId;

    private String externalId;

    private boolean paid;

    private boolean locked;

    private String publicationId;

    private PreviewIssue previewIssue;

    /**
     * Starts empty, so getProperties returns a list even before any properties are attached.
     */
    private List<Property> properties = new ArrayList<>();

    private Publication2 publication;

    public Issue() {
    }

    public Issue(final ContentValues values) {
        super(values);
        issueId = values.getAsString("id");
        externalId = values.getAsString("external_id");
        alias = values.getAsString("alias");
        // getAsBoolean returns a Boolean, so a row without a paid or locked value fails when it is
        // unboxed here.
        paid = values.getAsBoolean("paid");
        locked = values.getAsBoolean("locked");
        publicationId = values.getAsString("publication_id");
    }

    @Override
    public String getId() {
        return issueId;
    }

    /**
     * The package id joins the publication id and the issue id.
     */
    @Override
    public String getUniqueId() {
        // For publicationId "magazine" and issueId "issue-12" this gives "magazine/issue-12".
        return ContentIds.getSourceKey(publicationId, issueId);
    }

    public String getIssueId() {
        return issueId;
    }

    public void setIssueId(final String issueId) {
        this.issueId = issueId;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(final String externalId) {
        this.externalId = externalId;
    }

    @Override
    public boolean isPaid() {
        return paid;
    }

    public void setPaid(final boolean paid) {
        this.paid = paid;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(final boolean locked) {
        this.locked = locked;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(final String publicationId) {
        this.publicationId = publicationId;
    }

    public PreviewIssue getPreviewIssue() {
        return previewIssue;
    }

    public void setPreviewIssue(final PreviewIssue previewIssue) {
        this.previewIssue = previewIssue;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public void setProperties(final List<Property> properties) {
        this.properties = properties;
    }

    public Publication2 getPublication() {
        return publication;
    }

    public void setPublication(final Publication2 publication) {
        this.publication = publication;
    }

    /**
     * The issue as the storefront page reads it.
     */
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key, so a null field is left out of the
        // object rather than sent as JSON null.
        try {
            json.put("issueId", issueId);
            json.put("publicationId", publicationId);
            json.put("name", name);
            json.put("displayName", displayName);
            json.put("displayDescription", displayDescription);
            json.put("thumbnailURL", thumbnailUrl);
            json.put("productId", productId);
            json.put("version", version);
            json.put("numberOfPages", numberOfPages);
            json.put("paid", paid);
            json.put("comingSoon", comingSoon);
        } catch (final JSONException e) {
            // The checked JSONException is rethrown unchecked so toJson needs no throws clause.
            throw new IllegalStateException("Could not convert issue to json", e);
        }
        return json;
    }

    @Override
    public void fillValues(final ContentValues values) {
        // Runs first because the superclass may clear the values before putting its columns, which
        // would wipe the issue's columns if they were added earlier.
        super.fillValues(values);
        values.put("external_id", externalId);
        values.put("alias", alias);
        values.put("paid", paid);
        values.put("locked", locked);
        values.put("publication_id", publicationId);
    }
}
