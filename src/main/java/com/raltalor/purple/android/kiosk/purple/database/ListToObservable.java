/*
 * Flattens a List into an Observable that emits its elements one by one in list order; one shared
 * instance serves every caller.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ListToObservable implements Func1 {

	private static final ListToObservable instance = new ListToObservable();

	private ListToObservable() {
	}

	public static Func1 getInstance() {
		return instance;
	}

	@Override
	public Object call(final Object pages) {
		return Observable.from((List) pages);
	}

}
