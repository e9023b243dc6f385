package com.raltalor.purple.android.kiosk.purple.database;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func1;

/**
 * Bound to one repository. Each Issue given to call() goes to loadFullIssue together with it.
 */
final class PageDatabaseWriter implements Func1 {

	private final DatabaseKioskRepository database;

	private PageDatabaseWriter(final DatabaseKioskRepository database) {
		this.database = database;
	}

	public static Func1 create(final DatabaseKioskRepository database) {
		return new PageDatabaseWriter(database);
	}

	@Override
	public Object call(final Object page) {
		// The cast precedes the repository call, so wrong input fails early.
		return DatabaseKioskRepository.loadFullIssue(database, (Issue) page);
	}

}
