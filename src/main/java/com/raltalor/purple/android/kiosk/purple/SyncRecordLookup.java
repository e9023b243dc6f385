package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

/**
 * Deletes each emitted PreviewIssue from the captured database via IssueQueryFunc, which emits the
 * item again once its row is deleted.
 */
final class SyncRecordLookup implements rx.functions.Func1 {

    private final SQLiteDatabase database;

    private SyncRecordLookup(SQLiteDatabase database) {
        this.database = database;
    }

    public static rx.functions.Func1 create(SQLiteDatabase database) {
        return new SyncRecordLookup(database);
    }

    @Override
    public Object call(Object promo) {
        return IssueQueryFunc.create(database).call(promo);
    }
}
