package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

/**
 * The database and batch are fixed. Each emitted Issue goes to syncPurchaseBatch, whose result
 * replaces the Issue downstream.
 */
final class PurchaseBatchSyncFunc implements rx.functions.Func1 {

    private final SQLiteDatabase database;

    private final KioskSynchronizationStrategy.SyncResult batch;

    private PurchaseBatchSyncFunc(
            SQLiteDatabase database,
            KioskSynchronizationStrategy.SyncResult batch
    ) {
        this.database = database;
        // The same SyncResult instance is shared by every call.
        this.batch = batch;
    }

    public static rx.functions.Func1 create(
            SQLiteDatabase database,
            KioskSynchronizationStrategy.SyncResult batch
    ) {
        return new PurchaseBatchSyncFunc(database, batch);
    }

    @Override
    public Object call(Object purchase) {
        return KioskSynchronizationStrategy
                .syncPurchaseBatch(database, batch, (Issue) purchase);
    }
}
