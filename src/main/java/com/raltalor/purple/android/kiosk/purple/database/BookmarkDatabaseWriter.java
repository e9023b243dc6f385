package com.raltalor.purple.android.kiosk.purple.database;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

/**
 * Bound to one repository. Each Subscription is handed to loadFullSubscription together with that
 * repository.
 */
final class BookmarkDatabaseWriter implements Func1 {

	private final DatabaseKioskRepository database;

	private BookmarkDatabaseWriter(final DatabaseKioskRepository database) {
		this.database = database;
	}

	public static Func1 create(final DatabaseKioskRepository database) {
		return new BookmarkDatabaseWriter(database);
	}

	@Override
	public Object call(final Object bookmark) {
		// The cast comes first, so non-Subscription input fails before any database work starts.
		return DatabaseKioskRepository.loadFullSubscription(database, (Subscription) bookmark);
	}

}
