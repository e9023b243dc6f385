package com.raltalor.purple.android.kiosk.purple.database;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

/**
 * Captures a Publication2 at creation. Each call() runs queryPublicationProperties with the
 * SQLiteDatabase it receives.
 */
final class FolderLoader implements Func1 {

	private final Publication2 folder;

	private FolderLoader(final Publication2 folder) {
		this.folder = folder;
	}

	public static Func1 create(final Publication2 folder) {
		return new FolderLoader(folder);
	}

	@Override
	public Object call(final Object db) {
		// The cast comes first, so wrong input fails before any load happens.
		return DatabaseKioskRepository.queryPublicationProperties(folder, (SQLiteDatabase) db);
	}

}
