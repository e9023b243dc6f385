package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

/**
 * Holds no state, so it is shared. It builds a Subscription from ContentValues.
 */
final class ValuesToBookmark implements Func1 {

	private static final ValuesToBookmark instance = new ValuesToBookmark();

	private ValuesToBookmark() {
	}

	public static Func1 getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object o) {
		// A new Subscription is created on every call, so no two rows share one.
		return new Subscription((ContentValues) o);
	}

}
