/*
 * Builds a new TocSettings from each ContentValues; because it holds no state, the one instance
 * from getInstance can be shared by every caller.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.TocSettings;

import rx.functions.Func1;

final class ValuesToSetting implements Func1 {

	private static final ValuesToSetting instance = new ValuesToSetting();

	private ValuesToSetting() {
	}

	public static Func1 getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object o) {
		return new TocSettings((ContentValues) o);
	}

}
