/*
 * Holds one row of the publications table in memory, together with the issues, subscriptions,
 * properties and table of contents settings attached to it. The constructor reads a ContentValues
 * row and fillValues writes it back under the same column keys, so a column changed in one must be
 * changed in the other. The lists are plain fields that their setters replace, and fillValues
 * stores none of them. hasProperty and toJson only read the current state.
 */
package com.raltalor.purple.android.kiosk.purple.model.entity;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A publication of the kiosk with its issues, subscriptions, properties and table of contents
 * settings, one row of the table publications. Its id is the publication id of the feed.
 */
public class Publication2 extends Descriptor {

    private String id;

    private int sortIndex;

    private int version;

    private String currentIssueId;

    private boolean printSubscriptionEnabled;

    private boolean freeConsumable;

    private int freeConsumptionDays;

    /**
     * The caller fills this list, and fillValues does not store it, nor the subscriptions,
     * properties or table of contents settings; the Subscription, Property and TocSettings rows
     * carry the publication id in their own columns.
     */
    private List<Issue> issues = new ArrayList<>();

    private List<Subscription> subscriptions = new ArrayList<>();

    private List<Property> properties = new ArrayList<>();

    private TocSettings tocSettings;

    public Publication2() {
    }

    /**
     * Reads the columns that fillValues writes. The integer and boolean columns are unboxed into
     * primitives, so each must be present and non-null in the values or a NullPointerException is
     * thrown.
     */
    public Publication2(final ContentValues values) {
        super(values);
        id = values.getAsString("id");
        sortIndex = values.getAsInteger("sort_index");
        version = values.getAsInteger("version");
        currentIssueId = values.getAsString("current_issue_id");
        printSubscriptionEnabled = values.getAsBoolean("print_subscription_enabled");
        freeConsumable = values.getAsBoolean("free_consumable");
        freeConsumptionDays = values.getAsInteger("free_consumption_days");
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(final int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(final int version) {
        this.version = version;
    }

    public String getCurrentIssueId() {
        return currentIssueId;
    }

    public void setCurrentIssueId(final String currentIssueId) {
        this.currentIssueId = currentIssueId;
    }

    public boolean isPrintSubscriptionEnabled() {
        return printSubscriptionEnabled;
    }

    public void setPrintSubscriptionEnabled(final boolean printSubscriptionEnabled) {
        this.printSubscriptionEnabled = printSubscriptionEnabled;
    }

    public boolean isFreeConsumable() {
        return freeConsumable;
    }

    public void setFreeConsumable(final boolean freeConsumable) {
        this.freeConsumable = freeConsumable;
    }

    public int getFreeConsumptionDays() {
        return freeConsumptionDays;
    }

    public void setFreeConsumptionDays(final int freeConsumptionDays) {
        this.freeConsumptionDays = freeConsumptionDays;
    }

    public List<Issue> getIssues() {
        return issues;
    }

    public void setIssues(final List<Issue> issues) {
        this.issues = issues;
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(final List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public void setProperties(final List<Property> properties) {
        this.properties = properties;
    }

    public TocSettings getTocSettings() {
        return tocSettings;
    }

    public void setTocSettings(final TocSettings tocSettings) {
        this.tocSettings = tocSettings;
    }

    /**
     * @return whether a property has this name and exactly this value
     */
    public boolean hasProperty(final String name, final String value) {
        // Scans the properties in order and stops at the first whose name and value both equal the
        // arguments, so duplicates change nothing, and an empty list gives false. Both arguments
        // must be non-null, and a property with a null name or value never matches.
        for (final Property property : properties) {
            if (name.equals(property.getName()) && value.equals(property.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The publication as the storefront page reads it.
     */
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try {
            // A null field leaves its key out, because org.json's put removes the mapping for a
            // null value instead of storing it.
            json.put("publicationId", id);
            json.put("name", name);
            json.put("displayName", displayName);
            json.put("displayDescription", displayDescription);
            json.put("thumbnailURL", thumbnailUrl);
        } catch (final JSONException e) {
            // The keys are fixed non-null strings and the values are strings, so the exception has
            // no cause here; it is rethrown unchecked so callers need not catch it.
            throw new IllegalStateException("Could not convert publication to json", e);
        }
        return json;
    }

    @Override
    public void fillValues(final ContentValues values) {
        // The superclass columns are put first, then the id and the remaining columns under the
        // keys the constructor reads.
        super.fillValues(values);
        values.put("id", id);
        values.put("sort_index", sortIndex);
        values.put("version", version);
        values.put("current_issue_id", currentIssueId);
        values.put("print_subscription_enabled", printSubscriptionEnabled);
        values.put("free_consumable", freeConsumable);
        values.put("free_consumption_days", freeConsumptionDays);
    }
}
