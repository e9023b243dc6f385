package com.raltalor.purple.android.kiosk.purple.database;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func1;

/**
 * Captures the Issue at creation. Each call() supplies the SQLiteDatabase and runs
 * queryPreviewIssue again.
 */
final class PageDatabaseRead implements Func1 {

	private final Issue page;

	private PageDatabaseRead(final Issue page) {
		this.page = page;
	}

	public static Func1 create(final Issue page) {
		return new PageDatabaseRead(page);
	}

	@Override
	public Object call(final Object db) {
		return DatabaseKioskRepository.queryPreviewIssue(page, (SQLiteDatabase) db);
	}

}
