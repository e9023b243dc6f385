package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import rx.functions.Func1;

/**
 * Maps a SQLiteDatabase to a cursor over the issue with the fixed id.
 */
final class LoadDatabaseFunction implements Func1 {

    private final String key;

    private LoadDatabaseFunction(final String key) {
        this.key = key;
    }

    public static Func1 create(final String key) {
        return new LoadDatabaseFunction(key);
    }

    @Override
    public Object call(final Object object) {
        // The input must be a SQLiteDatabase, or the cast throws.
        return BookmarkSyncTask.queryIssueById(key, (SQLiteDatabase) object);
    }
}
