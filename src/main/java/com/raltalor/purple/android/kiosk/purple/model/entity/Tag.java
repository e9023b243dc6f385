package com.raltalor.purple.android.kiosk.purple.model.entity;

import android.content.ContentValues;

/**
 * An asset, one row of the table assets. Its id is the asset id of the feed.
 */
public class Tag extends Content2 {

    private String tagId;

    public Tag() {
    }

    public Tag(final ContentValues values) {
        super(values);
        tagId = values.getAsString("id");
    }

    @Override
    public String getId() {
        return tagId;
    }

    public void setTagId(final String tagId) {
        this.tagId = tagId;
    }
}
