/*
 * A shared, stateless mapper that turns one issue asset row into a Tag. getIssueAssets passes it
 * to queryObjects.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Tag;

import rx.functions.Func1;

final class IssueAssetRowMapper implements Func1<ContentValues, Tag> {

    private static final IssueAssetRowMapper INSTANCE = new IssueAssetRowMapper();

    private IssueAssetRowMapper() {}

    public static Func1<ContentValues, Tag> getInstance() {
        return INSTANCE;
    }

    @Override
    public Tag call(ContentValues contentValues) {
        return new Tag(contentValues);
    }
}
