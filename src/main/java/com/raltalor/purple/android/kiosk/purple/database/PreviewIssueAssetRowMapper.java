/*
 * A shared, stateless mapper that builds a Tag from one preview issue asset row, for
 * getPreviewIssueAssets.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Tag;

import rx.functions.Func1;

final class PreviewIssueAssetRowMapper implements Func1<ContentValues, Tag> {

    private static final PreviewIssueAssetRowMapper INSTANCE = new PreviewIssueAssetRowMapper();

    private PreviewIssueAssetRowMapper() {}

    public static Func1<ContentValues, Tag> getInstance() {
        return INSTANCE;
    }

    @Override
    public Tag call(ContentValues contentValues) {
        return new Tag(contentValues);
    }
}
