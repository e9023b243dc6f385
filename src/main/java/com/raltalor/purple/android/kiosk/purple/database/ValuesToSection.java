/*
 * Turns each ContentValues into a new PreviewIssue; getInstance always returns the one stateless
 * instance created when the class is initialized.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.functions.Func1;

final class ValuesToSection implements Func1 {

	private static final ValuesToSection instance = new ValuesToSection();

	private ValuesToSection() {
	}

	public static Func1 getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object o) {
		return new PreviewIssue((ContentValues) o);
	}

}
