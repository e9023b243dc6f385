package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

/**
 * Deletes each PromoContent through DbOnlyLinkFunc on the captured database. It passes the promo
 * downstream again once its row is deleted.
 */
final class SyncRecordWriter implements rx.functions.Func1 {

    private final SQLiteDatabase database;

    private SyncRecordWriter(SQLiteDatabase database) {
        this.database = database;
    }

    public static rx.functions.Func1 create(SQLiteDatabase database) {
        return new SyncRecordWriter(database);
    }

    @Override
    public Object call(Object promo) {
        return DbOnlyLinkFunc.create(database).call(promo);
    }
}
