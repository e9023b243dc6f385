package com.raltalor.purple.android.kiosk.purple.model.entity;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Display data of a publication, a subscription or a content: names, description, locale and
 * thumbnails. Rows hold it in the columns display_description, display_name, name, locale and
 * thumbnail_url; the thumbnails have their own table.
 */
public abstract class Descriptor {

    protected String displayDescription;

    protected String displayName;

    protected String name;

    protected String locale;

    protected String thumbnailUrl;

    protected List<Thumbnail> thumbnails = new ArrayList<>();

    protected Descriptor() {
    }

    protected Descriptor(final ContentValues values) {
        displayDescription = values.getAsString("display_description");
        displayName = values.getAsString("display_name");
        name = values.getAsString("name");
        locale = values.getAsString("locale");
        thumbnailUrl = values.getAsString("thumbnail_url");
    }

    public String getDisplayDescription() {
        return displayDescription;
    }

    public void setDisplayDescription(final String displayDescription) {
        this.displayDescription = displayDescription;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(final String locale) {
        this.locale = locale;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(final String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(final List<Thumbnail> thumbnails) {
        this.thumbnails = thumbnails;
    }

    /**
     * Clears the values, then puts the display columns. Subclasses add their own columns after
     * this, so the values hold exactly one row of their table.
     */
    public void fillValues(final ContentValues values) {
        values.clear();
        values.put("display_description", displayDescription);
        values.put("display_name", displayName);
        values.put("name", name);
        values.put("locale", locale);
        values.put("thumbnail_url", thumbnailUrl);
    }
}
