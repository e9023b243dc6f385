package com.raltalor.purple.android.kiosk.purple.database;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func1;

/**
 * Captures the Issue at creation. Each call() runs queryIssueProperties against the SQLiteDatabase
 * it receives.
 */
final class PageLoader implements Func1 {

	private final Issue page;

	private PageLoader(final Issue page) {
		this.page = page;
	}

	public static Func1 create(final Issue page) {
		return new PageLoader(page);
	}

	@Override
	public Object call(final Object db) {
		return DatabaseKioskRepository.queryIssueProperties(page, (SQLiteDatabase) db);
	}

}
