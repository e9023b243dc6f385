package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

/**
 * Performs the same conversion as ValuesToBookmark, but as a separate shared instance.
 */
final class ValuesToBookmarkAlt implements Func1 {

	private static final ValuesToBookmarkAlt instance = new ValuesToBookmarkAlt();

	private ValuesToBookmarkAlt() {
	}

	public static Func1 getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object o) {
		// Creates a new Subscription on each call, and the input must be ContentValues.
		return new Subscription((ContentValues) o);
	}

}
