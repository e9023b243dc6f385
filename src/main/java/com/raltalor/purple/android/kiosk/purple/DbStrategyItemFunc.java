package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.KioskSynchronizationStrategy.SyncResult;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.functions.Func1;

/**
 * Binds a database and a SyncResult once, so every emitted PreviewIssue passed to
 * syncPreviewIssueRecord shares that one SyncResult.
 */
final class DbStrategyItemFunc implements Func1 {
	private final SQLiteDatabase database;
	private final SyncResult strategy;

	private DbStrategyItemFunc(final SQLiteDatabase database, final SyncResult strategy) {
		this.database = database;
		this.strategy = strategy;
	}

	public static Func1 create(final SQLiteDatabase database, final SyncResult strategy) {
		return new DbStrategyItemFunc(database, strategy);
	}

	/**
	 * Non-PreviewIssue values throw ClassCastException.
	 */
	@Override
	public Object call(final Object value) {
		return KioskSynchronizationStrategy.syncPreviewIssueRecord(database, strategy, (PreviewIssue)value);
	}
}
