package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

/**
 * Runs queryIssueKey for the captured key only when call() is invoked. Each invocation queries
 * again.
 */
final class SyncIssueQuery implements rx.functions.Func0 {

    private final SQLiteDatabase database;

    private final String key;

    private SyncIssueQuery(SQLiteDatabase database, String key) {
        this.database = database;
        this.key = key;
    }

    public static rx.functions.Func0 create(SQLiteDatabase database, String key) {
        return new SyncIssueQuery(database, key);
    }

    @Override
    public Object call() {
        return KioskSynchronizationStrategy.queryIssueKey(database, key);
    }
}
