/*
 * Turns one row of the subscriptions table into an object and back, and renders it as JSON for the
 * storefront page. The constructor and fillValues use the same column keys. The period is kept as
 * the text from SubscriptionPeriod.getPeriod and turned back through SubscriptionPeriod.fromValue.
 * The publication reference and the property list are held only in memory, and the row links to
 * its publication through publication_id.
 */
package com.raltalor.purple.android.kiosk.purple.model.entity;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.SubscriptionPeriod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subscription offered for a publication, one row of the table subscriptions. Its id is the
 * subscription id of the feed.
 */
public class Subscription extends IssueEntity {

    private String subscriptionId;

    private boolean unlocksAllContentDuringPeriod;

    private boolean hidden;

    private int sortIndex;

    private SubscriptionPeriod period;

    private String publicationId;

    private Publication2 publication;

    private List<Property> properties = new ArrayList<>();

    public Subscription() {
    }

    /**
     * The boolean and integer columns are unboxed into primitives, so they must be present and
     * non-null.
     */
    public Subscription(final ContentValues values) {
        super(values);
        subscriptionId = values.getAsString("id");
        unlocksAllContentDuringPeriod = values.getAsBoolean("unlocks_all_content_during_period");
        hidden = values.getAsBoolean("hidden");
        sortIndex = values.getAsInteger("sort_index");
        period = SubscriptionPeriod.fromValue(values.getAsString("period"));
        publicationId = values.getAsString("publication_id");
    }

    /**
     * Returns the same value as getSubscriptionId, since the row id is the subscription id of the
     * feed.
     */
    public String getId() {
        return subscriptionId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(final String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public boolean isUnlocksAllContentDuringPeriod() {
        return unlocksAllContentDuringPeriod;
    }

    public void setUnlocksAllContentDuringPeriod(final boolean unlocksAllContentDuringPeriod) {
        this.unlocksAllContentDuringPeriod = unlocksAllContentDuringPeriod;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(final int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public SubscriptionPeriod getPeriod() {
        return period;
    }

    public void setPeriod(final SubscriptionPeriod period) {
        this.period = period;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(final String publicationId) {
        this.publicationId = publicationId;
    }

    public Publication2 getPublication() {
        return publication;
    }

    public void setPublication(final Publication2 publication) {
        this.publication = publication;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public void setProperties(final List<Property> properties) {
        this.properties = properties;
    }

    /**
     * The subscription as the storefront page reads it.
     */
    public JSONObject toJson() {
        // The period must be set, since its text is read for the duration key. A null field, such
        // as a missing product id, leaves its key out of the object, because org.json removes a
        // mapping put with null.
        final JSONObject json = new JSONObject();
        try {
            json.put("subscriptionId", subscriptionId);
            json.put("productId", productId);
            json.put("name", name);
            json.put("displayName", displayName);
            json.put("displayDescription", displayDescription);
            json.put("thumbnailURL", thumbnailUrl);
            json.put("duration", period.getPeriod());
            json.put("unlocksAllContentDuringPeriod", unlocksAllContentDuringPeriod);
        } catch (final JSONException e) {
            throw new IllegalStateException("Could not convert subscription to json", e);
        }
        return json;
    }

    @Override
    public void fillValues(final ContentValues values) {
        // IssueEntity puts product_id after its own superclass columns, and the id and the
        // subscription columns follow. As in toJson, the period must be non-null here.
        super.fillValues(values);
        values.put("id", subscriptionId);
        values.put("unlocks_all_content_during_period", unlocksAllContentDuringPeriod);
        values.put("hidden", hidden);
        values.put("sort_index", sortIndex);
        values.put("period", period.getPeriod());
        values.put("publication_id", publicationId);
    }
}
