package com.raltalor.purple.android.kiosk.purple;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

/**
 * Builds a new PreviewIssue from every ContentValues it receives; no instance is reused between
 * elements.
 */
final class ContentValuesMapper implements rx.c.g {
    private static final ContentValuesMapper INSTANCE = new ContentValuesMapper();

    private ContentValuesMapper() {}

    public static rx.c.g instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return new PreviewIssue((ContentValues) o);
    }
}
