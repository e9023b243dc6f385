package com.raltalor.purple.android.kiosk.purple.database;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.c.g;

/**
 * Captures the Issue at creation. Each call() runs loadPageFromDatabase against the SQLiteDatabase
 * it receives.
 */
final class PageLoader implements g {

	private final Issue page;

	private PageLoader(final Issue page) {
		this.page = page;
	}

	public static g create(final Issue page) {
		return new PageLoader(page);
	}

	@Override
	public Object call(final Object db) {
		return DatabaseKioskRepository.loadPageFromDatabase(page, (SQLiteDatabase) db);
	}

}
