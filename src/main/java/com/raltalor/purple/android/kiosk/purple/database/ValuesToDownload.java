/*
 * Builds a new PromoContent from each ContentValues; the instance keeps no state, so getInstance
 * always returns the same shared object.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.functions.Func1;

final class ValuesToDownload implements Func1 {

	private static final ValuesToDownload instance = new ValuesToDownload();

	private ValuesToDownload() {
	}

	public static Func1 getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object o) {
		return new PromoContent((ContentValues) o);
	}

}
