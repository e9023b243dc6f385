/*
 * A shared, stateless mapper that builds a Section from one preview issue content bundle row, for
 * getPreviewIssueContentBundles.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Section;

import rx.functions.Func1;

final class PreviewIssueContentBundleRowMapper implements Func1<ContentValues, Section> {

    private static final PreviewIssueContentBundleRowMapper INSTANCE = new PreviewIssueContentBundleRowMapper();

    private PreviewIssueContentBundleRowMapper() {}

    public static Func1<ContentValues, Section> getInstance() {
        return INSTANCE;
    }

    @Override
    public Section call(ContentValues contentValues) {
        return new Section(contentValues);
    }
}
