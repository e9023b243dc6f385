package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

/**
 * Writes each PromoContent through writeSyncRecord on the captured database. It passes
 * writeSyncRecord's result downstream in place of the promo.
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
        return KioskSynchronizationStrategy.writeSyncRecord(database, (PromoContent) promo);
    }
}
