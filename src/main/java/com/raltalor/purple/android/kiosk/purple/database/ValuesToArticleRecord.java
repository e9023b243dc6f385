/*
 * Maps each ContentValues to a newly built Publication2 through a single stateless shared
 * instance, so no two calls return the same object.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

final class ValuesToArticleRecord implements Func1 {

	private static final ValuesToArticleRecord instance = new ValuesToArticleRecord();

	private ValuesToArticleRecord() {
	}

	public static Func1 getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object o) {
		return new Publication2((ContentValues) o);
	}

}
