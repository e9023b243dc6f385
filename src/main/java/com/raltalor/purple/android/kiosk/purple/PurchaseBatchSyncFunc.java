/*
 * Maps each emitted Issue to an Observable that deletes its rows table by table, hands its preview
 * issues to DbStrategyItemFunc, and then continues with RecordIdFunc for that issue.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.Observable;

/**
 * The database and batch are fixed. The rows of each emitted Issue are deleted, child rows first
 * and the issue row last, and the Issue is emitted again.
 */
final class PurchaseBatchSyncFunc implements rx.functions.Func1 {

    private final SQLiteDatabase database;

    /**
     * The same SyncResult goes to every DbStrategyItemFunc this function creates, across all
     * Issues it handles.
     */
    private final KioskSynchronizationStrategy.SyncResult batch;

    private PurchaseBatchSyncFunc(
            SQLiteDatabase database,
            KioskSynchronizationStrategy.SyncResult batch
    ) {
        this.database = database;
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
        final Issue issue = (Issue) purchase;
        // concat subscribes to each source only after the previous one completes, so preview
        // issues are handled and the issues row deleted only after the four child tables. reduce
        // folds every emitted value into one with IntegerSumFunc before flatMap passes it to
        // RecordIdFunc; with no values at all, reduce without a seed signals an error instead.
        return Observable.concat(
                KioskSynchronizationStrategy.deleteRowsObservable(database, "thumbnails", KioskSynchronizationStrategy.buildWhereClause("issue_id"), issue.getId()),
                KioskSynchronizationStrategy.deleteRowsObservable(database, "content_bundles", KioskSynchronizationStrategy.buildWhereClause("issue_id"), issue.getId()),
                KioskSynchronizationStrategy.deleteRowsObservable(database, "assets", KioskSynchronizationStrategy.buildWhereClause("issue_id"), issue.getId()),
                KioskSynchronizationStrategy.deleteRowsObservable(database, "properties", KioskSynchronizationStrategy.buildWhereClause("issue_id"), issue.getId()),
                KioskSynchronizationStrategy.queryObservable(PurchaseRecordCallable.create(database, issue), PreviewIssue::new)
                        .flatMap(DbStrategyItemFunc.create(database, batch)),
                KioskSynchronizationStrategy.deleteRowsObservable(database, "issues", "id = ?", issue.getId()))
                .reduce(IntegerSumFunc.getInstance())
                .flatMap(RecordIdFunc.create(issue));
    }
}
