package com.raltalor.purple.android.kiosk.purple.database;

import android.database.sqlite.SQLiteDatabase;

import rx.c.g;

/**
 * Holds no state, so it is shared. It runs teardownDatabase on the SQLiteDatabase it receives.
 */
final class DatabaseTeardown implements g {

	private static final DatabaseTeardown instance = new DatabaseTeardown();

	private DatabaseTeardown() {
	}

	public static g getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object sqLiteDatabase) {
		// Wrong input type throws ClassCastException.
		return DatabaseKioskRepository.teardownDatabase((SQLiteDatabase) sqLiteDatabase);
	}

}
