package com.raltalor.purple.android.kiosk.purple;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

/**
 * Looks up the preview issues of one fixed Issue. The query runs at call() time, so repeated
 * calls query the database again.
 */
final class PurchaseRecordCallable implements rx.functions.Func0<Cursor> {

    private final SQLiteDatabase database;

    private final Issue issue;

    private PurchaseRecordCallable(SQLiteDatabase database, Issue issue) {
        this.database = database;
        this.issue = issue;
    }

    public static rx.functions.Func0<Cursor> create(SQLiteDatabase database, Issue issue) {
        return new PurchaseRecordCallable(database, issue);
    }

    @Override
    public Cursor call() {
        return database.rawQuery(KioskSynchronizationStrategy.buildSelectWhere("preview_issues", "issue_id"), KioskSynchronizationStrategy.toArgs(issue.getId()));
    }
}
