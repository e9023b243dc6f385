package com.raltalor.purple.android.kiosk.purple.database;

import android.database.sqlite.SQLiteDatabase;

import rx.functions.Func1;

/**
 * Holds no state, so it is shared. It runs queryNonChannelPublications on the SQLiteDatabase it receives.
 */
final class DatabaseSetup implements Func1 {

	private static final DatabaseSetup instance = new DatabaseSetup();

	private DatabaseSetup() {
	}

	public static Func1 getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object sqLiteDatabase) {
		// Returns whatever queryNonChannelPublications produces, without changing it.
		return DatabaseKioskRepository.queryNonChannelPublications((SQLiteDatabase) sqLiteDatabase);
	}

}
