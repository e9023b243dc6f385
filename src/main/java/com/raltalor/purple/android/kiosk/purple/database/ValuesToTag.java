/*
 * Turns each ContentValues into a new Thumbnail, using one stateless instance shared through
 * getInstance.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Thumbnail;

import rx.functions.Func1;

final class ValuesToTag implements Func1 {

	private static final ValuesToTag instance = new ValuesToTag();

	private ValuesToTag() {
	}

	public static Func1 getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object o) {
		// A non-ContentValues input throws ClassCastException.
		return new Thumbnail((ContentValues) o);
	}

}
