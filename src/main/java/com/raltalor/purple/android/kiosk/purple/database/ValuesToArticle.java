/*
 * Builds a new Publication2 from each ContentValues it receives; it holds no state, so one shared
 * instance serves every caller.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

final class ValuesToArticle implements Func1 {

	private static final ValuesToArticle instance = new ValuesToArticle();

	private ValuesToArticle() {
	}

	public static Func1 getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object o) {
		return new Publication2((ContentValues) o);
	}

}
