package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Section;

import rx.functions.Func1;

/**
 * Holds no state, so one shared instance serves every caller. Each call builds a new Section
 * from ContentValues.
 */
final class ValuesToIssue implements Func1 {

	private static final ValuesToIssue instance = new ValuesToIssue();

	private ValuesToIssue() {
	}

	public static Func1 getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object o) {
		// Any argument other than ContentValues throws ClassCastException here.
		return new Section((ContentValues) o);
	}

}
