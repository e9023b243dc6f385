package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Property;

import rx.functions.Func1;

/**
 * Holds no state, so it is shared. It builds a new Property from each ContentValues.
 */
final class ValuesToFolder implements Func1 {

	private static final ValuesToFolder instance = new ValuesToFolder();

	private ValuesToFolder() {
	}

	public static Func1 getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object o) {
		// Non-ContentValues input throws ClassCastException.
		return new Property((ContentValues) o);
	}

}
