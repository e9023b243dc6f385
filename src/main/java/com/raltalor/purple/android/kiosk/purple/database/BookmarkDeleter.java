package com.raltalor.purple.android.kiosk.purple.database;

import com.raltalor.purple.android.kiosk.purple.model.entity.Bookmark;

import rx.functions.Func1;

/**
 * Bound to one repository. Each Bookmark given to call() is passed to deleteBookmarkFromDatabase.
 */
final class BookmarkDeleter implements Func1 {

	private final DatabaseKioskRepository database;

	private BookmarkDeleter(final DatabaseKioskRepository database) {
		this.database = database;
	}

	public static Func1 create(final DatabaseKioskRepository database) {
		return new BookmarkDeleter(database);
	}

	@Override
	public Object call(final Object bookmark) {
		// The cast runs first, so wrong input fails before any delete happens.
		return DatabaseKioskRepository.deleteBookmarkFromDatabase(database, (Bookmark) bookmark);
	}

}
