/*
 * A shared, stateless mapper that turns one issue content bundle row into a Section.
 * getIssueContentBundles passes it to queryObjects.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Section;

import rx.functions.Func1;

final class IssueContentBundleRowMapper implements Func1<ContentValues, Section> {

    private static final IssueContentBundleRowMapper INSTANCE = new IssueContentBundleRowMapper();

    private IssueContentBundleRowMapper() {}

    public static Func1<ContentValues, Section> getInstance() {
        return INSTANCE;
    }

    @Override
    public Section call(ContentValues contentValues) {
        return new Section(contentValues);
    }
}
