/*
 * Turns each emitted SQLiteDatabase into the result of the static syncStep, run with the strategy,
 * Shelf and batch captured at creation.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

final class SyncStepFunc implements rx.functions.Func1 {

    private final KioskSynchronizationStrategy strategy;

    private final Shelf issue;

    private final KioskSynchronizationStrategy.SyncResult batch;

    private SyncStepFunc(
            KioskSynchronizationStrategy strategy,
            Shelf issue,
            KioskSynchronizationStrategy.SyncResult batch
    ) {
        this.strategy = strategy;
        this.issue = issue;
        this.batch = batch;
    }

    public static rx.functions.Func1 create(
            KioskSynchronizationStrategy strategy,
            Shelf issue,
            KioskSynchronizationStrategy.SyncResult batch
    ) {
        return new SyncStepFunc(strategy, issue, batch);
    }

    @Override
    public Object call(Object database) {
        // The database is the only input that changes per call; strategy, Shelf and batch are the
        // same each time, so every database passed through shares one batch. Items that are not a
        // SQLiteDatabase fail the cast.
        return KioskSynchronizationStrategy
                .syncStep(strategy, issue, batch, (SQLiteDatabase) database);
    }
}
