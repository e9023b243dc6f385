package com.raltalor.purple.android.kiosk.purple.database;

import android.database.sqlite.SQLiteDatabase;

import rx.functions.Func1;

/**
 * Holds no state, so it is shared. It passes the SQLiteDatabase it receives to querySubscriptions.
 */
final class DatabaseLoader implements Func1 {

	private static final DatabaseLoader instance = new DatabaseLoader();

	private DatabaseLoader() {
	}

	public static Func1 getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object db) {
		// Non-SQLiteDatabase input throws ClassCastException here.
		return DatabaseKioskRepository.querySubscriptions((SQLiteDatabase) db);
	}

}
