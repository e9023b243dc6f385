/*
 * Removes one Issue and everything stored under it, returning an Observable that emits that Issue
 * once all deletions finish. Each of its preview issues is handled by DbRecordStrategyFunc, which
 * deletes that preview issue's rows, links it to the Issue and reports it to the bound SyncResult.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.KioskSynchronizationStrategy.SyncResult;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.Observable;

import rx.functions.Func1;

/**
 * Deletes the rows of each emitted Issue and reports its removed preview issues, linked to it,
 * binding the database and SyncResult once at creation.
 */
final class SyncStrategyWithDbFunc implements Func1 {
	private final SQLiteDatabase database;
	private final SyncResult strategy;

	private SyncStrategyWithDbFunc(final SQLiteDatabase database, final SyncResult strategy) {
		this.database = database;
		this.strategy = strategy;
	}

	public static Func1 create(final SQLiteDatabase database, final SyncResult strategy) {
		return new SyncStrategyWithDbFunc(database, strategy);
	}

	@Override
	public Object call(final Object value) {
		final Issue issue = (Issue)value;
		// concat subscribes to each step only after the previous one completes, so the issues row
		// is deleted last, after every preview issue pipeline ends. The unseeded reduce totals all
		// counts; for example, 1 thumbnail, 2 bundles, 0 assets, 3 properties, preview issues
		// removing 4 and 2 rows, and the issue row give 13. RecordIdFunc then replaces that total
		// with the Issue.
		return Observable.concat(
				KioskSynchronizationStrategy.deleteRowsObservable(database, "thumbnails", KioskSynchronizationStrategy.buildWhereClause("issue_id"), issue.getId()),
				KioskSynchronizationStrategy.deleteRowsObservable(database, "content_bundles", KioskSynchronizationStrategy.buildWhereClause("issue_id"), issue.getId()),
				KioskSynchronizationStrategy.deleteRowsObservable(database, "assets", KioskSynchronizationStrategy.buildWhereClause("issue_id"), issue.getId()),
				KioskSynchronizationStrategy.deleteRowsObservable(database, "properties", KioskSynchronizationStrategy.buildWhereClause("issue_id"), issue.getId()),
				KioskSynchronizationStrategy.queryObservable(PurchaseRecordCallable.create(database, issue), PreviewIssue::new)
						.flatMap(DbRecordStrategyFunc.create(database, issue, strategy)),
				KioskSynchronizationStrategy.deleteRowsObservable(database, "issues", "id = ?", issue.getId()))
				.reduce(IntegerSumFunc.getInstance())
				.flatMap(RecordIdFunc.create(issue));
	}
}
