package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

/**
 * Queries, in the SQLiteDatabase it receives, the issue of the captured PreviewIssue and returns the
 * cursor.
 */
final class IssueDatabaseFunc implements rx.functions.Func1 {
    private final PreviewIssue update;

    private IssueDatabaseFunc(final PreviewIssue update) {
        this.update = update;
    }

    public static rx.functions.Func1 create(final PreviewIssue update) {
        return new IssueDatabaseFunc(update);
    }

    @Override
    public Object call(final Object database) {
        return BookmarkSyncTask.queryIssueOfPreviewIssue(this.update, (SQLiteDatabase) database);
    }
}
