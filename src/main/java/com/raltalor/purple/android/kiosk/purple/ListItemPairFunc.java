/*
 * Stateless shared Func2 that combines a List and a Publication2 into one Pair, with the List
 * first, so both travel downstream as a single value.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import java.util.List;

import rx.functions.Func2;

final class ListItemPairFunc implements Func2 {
	private static final ListItemPairFunc INSTANCE = new ListItemPairFunc();

	private ListItemPairFunc() {
	}

	public static Func2 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(final Object first, final Object second) {
		// Arguments in the other order throw ClassCastException.
		return Pair.create((List)first, (Publication2)second);
	}
}
