package com.raltalor.purple.android.kiosk.purple.database;

import android.database.sqlite.SQLiteDatabase;

import rx.functions.Func1;

/**
 * Holds no state, so one instance is shared. It passes the SQLiteDatabase to queryChannelPublications.
 */
final class DatabaseQuery implements Func1 {

	private static final DatabaseQuery instance = new DatabaseQuery();

	private DatabaseQuery() {
	}

	public static Func1 getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object db) {
		// A non-SQLiteDatabase argument fails here with ClassCastException.
		return DatabaseKioskRepository.queryChannelPublications((SQLiteDatabase) db);
	}

}
