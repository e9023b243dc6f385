package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.KioskSynchronizationStrategy.SyncResult;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.functions.Func1;

/**
 * Binds a database, Issue and SyncResult, so every emitted PreviewIssue is synced against the same
 * Issue.
 */
final class DbRecordStrategyFunc implements Func1 {
	private final SQLiteDatabase database;
	private final Issue issue;
	private final SyncResult strategy;

	private DbRecordStrategyFunc(final SQLiteDatabase database, final Issue issue, final SyncResult strategy) {
		this.database = database;
		this.issue = issue;
		this.strategy = strategy;
	}

	public static Func1 create(final SQLiteDatabase database, final Issue issue, final SyncResult strategy) {
		return new DbRecordStrategyFunc(database, issue, strategy);
	}

	/**
	 * Arguments go in the order database, issue, strategy, value; the value must be a PreviewIssue
	 * or the cast throws.
	 */
	@Override
	public Object call(final Object value) {
		return KioskSynchronizationStrategy.syncPreviewWithIssue(database, issue, strategy, (PreviewIssue)value);
	}
}
