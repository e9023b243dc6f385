/*
 * Func1 that binds a string and, for each emitted SQLiteDatabase, returns what
 * BookmarkSyncTask.queryPublicationById gives for that string and database.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import rx.functions.Func1;

final class DbQueryByStringFunc implements Func1 {
	private final String text;

	private DbQueryByStringFunc(final String text) {
		this.text = text;
	}

	public static Func1 create(final String text) {
		return new DbQueryByStringFunc(text);
	}

	@Override
	public Object call(final Object value) {
		// The emitted value must be the SQLiteDatabase itself.
		return BookmarkSyncTask.queryPublicationById(text, (SQLiteDatabase)value);
	}
}
