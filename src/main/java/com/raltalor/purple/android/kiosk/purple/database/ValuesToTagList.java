/*
 * Builds a new Thumbnail from each ContentValues it is given; the instance is created once when
 * the class is initialized and holds no state.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Thumbnail;

import rx.functions.Func1;

final class ValuesToTagList implements Func1 {

	private static final ValuesToTagList instance = new ValuesToTagList();

	private ValuesToTagList() {
	}

	public static Func1 getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object o) {
		return new Thumbnail((ContentValues) o);
	}

}
