package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

/**
 * Looks each emitted PreviewIssue up in the captured database via lookupSyncRecord. The lookup
 * result is emitted in place of the item.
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
        return KioskSynchronizationStrategy.lookupSyncRecord(database, (PreviewIssue) promo);
    }
}
