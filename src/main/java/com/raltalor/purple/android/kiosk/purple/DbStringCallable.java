package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import rx.functions.Func0;

/**
 * Func0 that queries the issues of the publication with the bound id on every call rather than at
 * creation.
 */
final class DbStringCallable implements Func0 {
	private final SQLiteDatabase database;
	private final String text;

	private DbStringCallable(final SQLiteDatabase database, final String text) {
		this.database = database;
		this.text = text;
	}

	public static Func0 create(final SQLiteDatabase database, final String text) {
		return new DbStringCallable(database, text);
	}

	@Override
	public Object call() {
		return database.rawQuery(KioskSynchronizationStrategy.buildSelectWhere("issues", "publication_id"), KioskSynchronizationStrategy.toArgs(text));
	}
}
