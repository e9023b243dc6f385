package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.functions.Action1;

/**
 * Deletes the content bundles and assets of each PromoContent and adds it to the batch. The same SyncResult instance
 * is passed on every call, so all items target one batch.
 */
final class SyncBatchWriter implements Action1 {

    private final SQLiteDatabase database;

    private final KioskSynchronizationStrategy.SyncResult batch;

    private SyncBatchWriter(SQLiteDatabase database, KioskSynchronizationStrategy.SyncResult batch) {
        this.database = database;
        this.batch = batch;
    }

    public static Action1 create(SQLiteDatabase database, KioskSynchronizationStrategy.SyncResult batch) {
        return new SyncBatchWriter(database, batch);
    }

    @Override
    public void call(Object promo) {
        KioskSynchronizationStrategy.deleteRows(database, "content_bundles", KioskSynchronizationStrategy.buildWhereClause("promo_content_id"), ((PromoContent) promo).getId());
        KioskSynchronizationStrategy.deleteRows(database, "assets", KioskSynchronizationStrategy.buildWhereClause("promo_content_id"), ((PromoContent) promo).getId());
        batch.addDocument((PromoContent) promo);
    }
}
