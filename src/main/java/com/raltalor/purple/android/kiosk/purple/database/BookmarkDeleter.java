/*
 * Lets a stream of Subscription values be mapped through one DatabaseKioskRepository without the
 * stream holding a reference to it.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

/**
 * Bound to one repository. Each Subscription given to call() is passed to loadFullPublicationSubscription.
 */
final class BookmarkDeleter implements Func1 {

	/**
	 * Set once in the constructor; create performs no null check.
	 */
	private final DatabaseKioskRepository database;

	private BookmarkDeleter(final DatabaseKioskRepository database) {
		this.database = database;
	}

	public static Func1 create(final DatabaseKioskRepository database) {
		return new BookmarkDeleter(database);
	}

	@Override
	public Object call(final Object bookmark) {
		// A non-Subscription input throws ClassCastException before
		// loadFullPublicationSubscription runs.
		return DatabaseKioskRepository.loadFullPublicationSubscription(database, (Subscription) bookmark);
	}

}
