package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Bookmark;

import rx.c.g;

/**
 * Performs the same conversion as ValuesToBookmark, but as a separate shared instance.
 */
final class ValuesToBookmarkAlt implements g {

	private static final ValuesToBookmarkAlt instance = new ValuesToBookmarkAlt();

	private ValuesToBookmarkAlt() {
	}

	public static g getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object o) {
		// Creates a new Bookmark on each call, and the input must be ContentValues.
		return new Bookmark((ContentValues) o);
	}

}
