/*
 * Captures a preview issue and, applied to a database, runs queryPreviewIssueContentBundles,
 * producing the cursor that getPreviewIssueContentBundles turns into sections.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.functions.Func1;

final class PreviewIssueContentBundlesQuery implements Func1<SQLiteDatabase, Cursor> {

    private final PreviewIssue previewIssue;

    private PreviewIssueContentBundlesQuery(PreviewIssue previewIssue) {
        this.previewIssue = previewIssue;
    }

    public static Func1<SQLiteDatabase, Cursor> create(PreviewIssue previewIssue) {
        return new PreviewIssueContentBundlesQuery(previewIssue);
    }

    @Override
    public Cursor call(SQLiteDatabase database) {
        return DatabaseKioskRepository.queryPreviewIssueContentBundles(previewIssue, database);
    }
}
