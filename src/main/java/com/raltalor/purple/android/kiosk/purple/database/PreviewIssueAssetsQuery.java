/*
 * Captures a preview issue and, applied to a database, runs queryPreviewIssueAssets, giving the
 * assets cursor that getPreviewIssueAssets maps into tags.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.functions.Func1;

final class PreviewIssueAssetsQuery implements Func1<SQLiteDatabase, Cursor> {

    private final PreviewIssue previewIssue;

    private PreviewIssueAssetsQuery(PreviewIssue previewIssue) {
        this.previewIssue = previewIssue;
    }

    public static Func1<SQLiteDatabase, Cursor> create(PreviewIssue previewIssue) {
        return new PreviewIssueAssetsQuery(previewIssue);
    }

    @Override
    public Cursor call(SQLiteDatabase database) {
        return DatabaseKioskRepository.queryPreviewIssueAssets(previewIssue, database);
    }
}
