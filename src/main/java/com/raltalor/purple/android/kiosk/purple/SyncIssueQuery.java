package com.raltalor.purple.android.kiosk.purple;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Queries the issues of the publication with the captured key only when call() is invoked. Each
 * invocation queries again.
 */
final class SyncIssueQuery implements rx.functions.Func0<Cursor> {

    private final SQLiteDatabase database;

    private final String key;

    private SyncIssueQuery(SQLiteDatabase database, String key) {
        this.database = database;
        this.key = key;
    }

    public static rx.functions.Func0<Cursor> create(SQLiteDatabase database, String key) {
        return new SyncIssueQuery(database, key);
    }

    @Override
    public Cursor call() {
        return database.rawQuery(KioskSynchronizationStrategy.buildSelectWhere("issues", "publication_id"), KioskSynchronizationStrategy.toArgs(key));
    }
}
