/*
 * Builds a new Issue from each ContentValues it receives, through one stateless instance shared
 * via getInstance.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func1;

final class ValuesToPage implements Func1 {

	private static final ValuesToPage instance = new ValuesToPage();

	private ValuesToPage() {
	}

	public static Func1 getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object o) {
		// Input that is not ContentValues throws ClassCastException.
		return new Issue((ContentValues) o);
	}

}
