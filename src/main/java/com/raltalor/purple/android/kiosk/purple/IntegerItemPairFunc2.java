/*
 * Stateless shared Func2 that behaves like IntegerItemPairFunc: it builds a Pair with an Integer
 * first and a PreviewIssue second.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.functions.Func2;

final class IntegerItemPairFunc2 implements Func2 {
	private static final IntegerItemPairFunc2 INSTANCE = new IntegerItemPairFunc2();

	private IntegerItemPairFunc2() {
	}

	public static Func2 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(final Object first, final Object second) {
		// Wrong argument types throw ClassCastException.
		return Pair.create((Integer)first, (PreviewIssue)second);
	}
}
