/*
 * Turns each ContentValues row from an Rx stream into a PreviewIssue by handing it to the
 * PreviewIssue constructor; one stateless instance is shared.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

final class ContentValuesMapper implements rx.functions.Func1 {
    private static final ContentValuesMapper INSTANCE = new ContentValuesMapper();

    private ContentValuesMapper() {}

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return new PreviewIssue((ContentValues) o);
    }
}
