/*
 * Turns the table of contents settings row of one publication into an object and back. The row is
 * keyed by publication_id and the style is stored as its text, with null kept as null in both
 * directions.
 */
package com.raltalor.purple.android.kiosk.purple.model.entity;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.TocStyle;

/**
 * The table of contents settings of a publication, one row of the table toc_settings.
 */
public class TocSettings {

    private String publicationId;

    private boolean tocPageLabelsEnabled;

    private TocStyle tocStyle;

    public TocSettings() {
    }

    public TocSettings(final ContentValues values) {
        publicationId = values.getAsString("publication_id");
        // page_labels_enabled is unboxed, so it must be non-null. A missing style gives a null
        // tocStyle without calling TocStyle.fromValue.
        tocPageLabelsEnabled = values.getAsBoolean("page_labels_enabled");
        final String style = values.getAsString("style");
        tocStyle = style != null ? TocStyle.fromValue(style) : null;
    }

    public void setPublicationId(final String publicationId) {
        this.publicationId = publicationId;
    }

    public boolean isTocPageLabelsEnabled() {
        return tocPageLabelsEnabled;
    }

    public void setTocPageLabelsEnabled(final boolean tocPageLabelsEnabled) {
        this.tocPageLabelsEnabled = tocPageLabelsEnabled;
    }

    public TocStyle getTocStyle() {
        return tocStyle;
    }

    public void setTocStyle(final TocStyle tocStyle) {
        this.tocStyle = tocStyle;
    }

    /**
     * Clears the values and puts this row.
     */
    public void fillValues(final ContentValues values) {
        // Clearing first keeps keys left from an earlier use of the same ContentValues out of this
        // row.
        values.clear();
        values.put("publication_id", publicationId);
        values.put("page_labels_enabled", tocPageLabelsEnabled);
        values.put("style", tocStyle != null ? tocStyle.getStyle() : null);
    }
}
