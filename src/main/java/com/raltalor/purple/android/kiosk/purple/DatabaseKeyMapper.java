/*
 * Binds a key at creation, then for each SQLiteDatabase it receives looks up a preview issue by
 * that key through BookmarkSyncTask.queryPreviewIssueById.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseKeyMapper implements rx.functions.Func1 {
    /**
     * Fixed per instance, so a new mapper is made for each key instead of one shared instance.
     */
    private final String key;

    private DatabaseKeyMapper(String key) {
        this.key = key;
    }

    public static rx.functions.Func1 create(String key) {
        return new DatabaseKeyMapper(key);
    }

    @Override
    public Object call(Object o) {
        return BookmarkSyncTask.queryPreviewIssueById(key, (SQLiteDatabase) o);
    }
}
