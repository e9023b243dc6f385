package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

/**
 * Defers the promo contents query of QueryDatabaseCallable until call(), so the query runs each
 * time the stream invokes it, not at construction.
 */
final class SyncDatabaseCallable implements rx.functions.Func0 {

    private final SQLiteDatabase database;

    private SyncDatabaseCallable(SQLiteDatabase database) {
        this.database = database;
    }

    public static rx.functions.Func0 create(SQLiteDatabase database) {
        return new SyncDatabaseCallable(database);
    }

    @Override
    public Object call() {
        return QueryDatabaseCallable.create(database).call();
    }
}
