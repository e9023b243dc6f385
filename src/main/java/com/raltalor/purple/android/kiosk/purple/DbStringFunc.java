package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func1;

/**
 * Func1 that binds a database and a publication id, then maps each Issue to the issues still stored
 * for that publication.
 */
final class DbStringFunc implements Func1 {
	private final SQLiteDatabase database;
	private final String text;

	private DbStringFunc(final SQLiteDatabase database, final String text) {
		this.database = database;
		this.text = text;
	}

	public static Func1 create(final SQLiteDatabase database, final String text) {
		return new DbStringFunc(database, text);
	}

	/**
	 * Non-Issue values throw ClassCastException, while null passes the cast unchanged.
	 */
	@Override
	public Object call(final Object value) {
		return KioskSynchronizationStrategy.queryObservable(DbStringCallable.create(database, text), ContentValuesToIssueFunction.getInstance());
	}
}
