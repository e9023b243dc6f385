package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func0;

/**
 * Func0 that queries the preview issues of the bound Issue in the bound database each time it is
 * called, not at creation.
 */
final class DbRecordCallable implements Func0 {
	private final SQLiteDatabase database;
	private final Issue issue;

	private DbRecordCallable(final SQLiteDatabase database, final Issue issue) {
		this.database = database;
		this.issue = issue;
	}

	public static Func0 create(final SQLiteDatabase database, final Issue issue) {
		return new DbRecordCallable(database, issue);
	}

	@Override
	public Object call() {
		return database.rawQuery(KioskSynchronizationStrategy.buildSelectWhere("preview_issues", "issue_id"), KioskSynchronizationStrategy.toArgs(issue.getId()));
	}
}
