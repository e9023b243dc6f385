/*
 * Stateless shared Func1 that maps each emitted ContentValues row to a new Issue built from it.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func1;

final class ContentValuesToRecordFunc implements Func1 {
	private static final ContentValuesToRecordFunc INSTANCE = new ContentValuesToRecordFunc();

	private ContentValuesToRecordFunc() {
	}

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(final Object value) {
		// A value of another type throws ClassCastException here.
		return new Issue((ContentValues)value);
	}
}
