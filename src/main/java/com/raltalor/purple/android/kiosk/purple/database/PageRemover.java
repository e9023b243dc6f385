/*
 * Binds one Issue at creation and, for each SQLiteDatabase passed to call(), returns the result of
 * queryIssueThumbnails.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func1;

final class PageRemover implements Func1 {

	/**
	 * Final, so every call() on one instance uses the same Issue reference.
	 */
	private final Issue page;

	private PageRemover(final Issue page) {
		this.page = page;
	}

	public static Func1 create(final Issue page) {
		return new PageRemover(page);
	}

	@Override
	public Object call(final Object db) {
		// The cast runs first, so wrong input fails before queryIssueThumbnails runs.
		return DatabaseKioskRepository.queryIssueThumbnails(page, (SQLiteDatabase) db);
	}

}
