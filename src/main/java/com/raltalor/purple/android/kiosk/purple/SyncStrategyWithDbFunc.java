package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.KioskSynchronizationStrategy.SyncResult;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func1;

/**
 * Adapts KioskSynchronizationStrategy.syncIssueDocuments to an Rx Func1, binding the database and
 * SyncResult once at creation.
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

	/**
	 * Each emitted value must be an Issue, or the cast throws ClassCastException.
	 */
	@Override
	public Object call(final Object value) {
		return KioskSynchronizationStrategy.syncIssueDocuments(database, strategy, (Issue)value);
	}
}
