/*
 * Stateless shared Func1 that maps each emitted ContentValues row to a new Publication2 through
 * its ContentValues constructor; one instance serves every caller.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

final class ContentValuesToListFunc implements Func1 {
	private static final ContentValuesToListFunc INSTANCE = new ContentValuesToListFunc();

	private ContentValuesToListFunc() {
	}

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(final Object value) {
		// Input other than ContentValues fails with ClassCastException.
		return new Publication2((ContentValues)value);
	}
}
