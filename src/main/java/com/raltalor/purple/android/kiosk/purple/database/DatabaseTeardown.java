package com.raltalor.purple.android.kiosk.purple.database;

import android.database.sqlite.SQLiteDatabase;

import rx.functions.Func1;

/**
 * Holds no state, so it is shared. It runs queryPromoContents on the SQLiteDatabase it receives.
 */
final class DatabaseTeardown implements Func1 {

	private static final DatabaseTeardown instance = new DatabaseTeardown();

	private DatabaseTeardown() {
	}

	public static Func1 getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object sqLiteDatabase) {
		// Wrong input type throws ClassCastException.
		return DatabaseKioskRepository.queryPromoContents((SQLiteDatabase) sqLiteDatabase);
	}

}
