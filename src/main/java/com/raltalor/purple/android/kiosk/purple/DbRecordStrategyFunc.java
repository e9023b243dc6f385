/*
 * For each PreviewIssue, deletes its content bundles, then its assets, then its own preview_issues
 * row, and sums the deleted row counts. It links the PreviewIssue to the bound Issue and reports
 * it to the bound SyncResult through RecordStrategyPairFunc, then emits the sum. The database,
 * Issue and SyncResult are fixed at creation and shared by every call.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.KioskSynchronizationStrategy.SyncResult;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.Observable;
import rx.functions.Func1;

final class DbRecordStrategyFunc implements Func1<PreviewIssue, Observable<Integer>> {
	private final SQLiteDatabase database;
	private final Issue issue;
	private final SyncResult strategy;

	private DbRecordStrategyFunc(final SQLiteDatabase database, final Issue issue, final SyncResult strategy) {
		this.database = database;
		this.issue = issue;
		this.strategy = strategy;
	}

	public static Func1<PreviewIssue, Observable<Integer>> create(final SQLiteDatabase database, final Issue issue, final SyncResult strategy) {
		return new DbRecordStrategyFunc(database, issue, strategy);
	}

	@Override
	public Observable<Integer> call(final PreviewIssue previewIssue) {
		// concat runs the three deletions one after another in this order, so the preview_issues
		// row goes last. reduce with seed 0 emits one sum even when nothing matched; for example,
		// 2 bundles + 3 assets + 1 row gives 6, which zipWith pairs with the PreviewIssue.
		return Observable.concat(
				KioskSynchronizationStrategy.deleteRowsObservable(database, "content_bundles", KioskSynchronizationStrategy.buildWhereClause("preview_issue_id"), previewIssue.getId()),
				KioskSynchronizationStrategy.deleteRowsObservable(database, "assets", KioskSynchronizationStrategy.buildWhereClause("preview_issue_id"), previewIssue.getId()),
				KioskSynchronizationStrategy.deleteRowsObservable(database, "preview_issues", KioskSynchronizationStrategy.buildWhereClause("id"), previewIssue.getId()))
				.reduce(0, IntegerSumFunc.getInstance())
				.zipWith(Observable.just(previewIssue), IntegerItemPairFunc.getInstance())
				.flatMap(RecordStrategyPairFunc.create(issue, strategy));
	}
}
