/*
 * Deletes each emitted PreviewIssue's content bundles, assets and preview_issues row, then reports
 * the PreviewIssue and emits how many rows were removed. Unlike DbRecordStrategyFunc, it links no
 * Issue: StrategyPairFunc only adds the PreviewIssue as a Publication and emits the count.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.KioskSynchronizationStrategy.SyncResult;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.Observable;
import rx.functions.Func1;

/**
 * Binds a database and a SyncResult once, so every emitted PreviewIssue deleted here is reported to
 * that one SyncResult.
 */
final class DbStrategyItemFunc implements Func1<PreviewIssue, Observable<Integer>> {
	private final SQLiteDatabase database;
	private final SyncResult strategy;

	private DbStrategyItemFunc(final SQLiteDatabase database, final SyncResult strategy) {
		this.database = database;
		this.strategy = strategy;
	}

	public static Func1<PreviewIssue, Observable<Integer>> create(final SQLiteDatabase database, final SyncResult strategy) {
		return new DbStrategyItemFunc(database, strategy);
	}

	@Override
	public Observable<Integer> call(final PreviewIssue previewIssue) {
		// The deletions run in sequence through concat. reduce from 0 sums their counts and still
		// emits 0 when nothing matched; for example, 0 bundles, 4 assets and 1 row give 5. zipWith
		// pairs that single sum with the PreviewIssue before StrategyPairFunc unpacks it.
		return Observable.concat(
				KioskSynchronizationStrategy.deleteRowsObservable(database, "content_bundles", KioskSynchronizationStrategy.buildWhereClause("preview_issue_id"), previewIssue.getId()),
				KioskSynchronizationStrategy.deleteRowsObservable(database, "assets", KioskSynchronizationStrategy.buildWhereClause("preview_issue_id"), previewIssue.getId()),
				KioskSynchronizationStrategy.deleteRowsObservable(database, "preview_issues", KioskSynchronizationStrategy.buildWhereClause("id"), previewIssue.getId()))
				.reduce(0, IntegerSumFunc.getInstance())
				.zipWith(Observable.just(previewIssue), IntegerItemPairFunc.getInstance())
				.flatMap(StrategyPairFunc.create(strategy));
	}
}
