/*
 * Stateless, shared Func1 that turns each emitted ContentValues row into a new PreviewIssue built
 * by its ContentValues constructor.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.functions.Func1;

final class ContentValuesToItemFunc implements Func1 {
	private static final ContentValuesToItemFunc INSTANCE = new ContentValuesToItemFunc();

	private ContentValuesToItemFunc() {
	}

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(final Object value) {
		// Any input other than ContentValues throws ClassCastException.
		return new PreviewIssue((ContentValues)value);
	}
}
