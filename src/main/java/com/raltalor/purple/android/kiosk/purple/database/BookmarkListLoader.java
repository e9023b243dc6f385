package com.raltalor.purple.android.kiosk.purple.database;

import java.util.List;

import com.raltalor.purple.android.kiosk.purple.model.entity.Bookmark;

import rx.functions.Func1;

/**
 * Holds one Bookmark and maps the incoming List onto it through mapValuesToBookmark.
 */
final class BookmarkListLoader implements Func1 {

	private final Bookmark bookmark;

	private BookmarkListLoader(final Bookmark bookmark) {
		this.bookmark = bookmark;
	}

	public static Func1 create(final Bookmark bookmark) {
		return new BookmarkListLoader(bookmark);
	}

	@Override
	public Object call(final Object contentValues) {
		// The raw cast leaves the list elements unchecked.
		return DatabaseKioskRepository.mapValuesToBookmark(bookmark, (List) contentValues);
	}

}
