/*
 * Stateless shared Func1 with the same mapping as ContentValuesToItemFunc: each emitted
 * ContentValues row becomes a new PreviewIssue.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.functions.Func1;

final class ContentValuesToItemFunc2 implements Func1 {
	private static final ContentValuesToItemFunc2 INSTANCE = new ContentValuesToItemFunc2();

	private ContentValuesToItemFunc2() {
	}

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(final Object value) {
		// The raw Func1 casts at run time, so a value that is not ContentValues throws
		// ClassCastException.
		return new PreviewIssue((ContentValues)value);
	}
}
