/*
 * Stateless shared Func2 that pairs an Integer with a PreviewIssue; zipWith in
 * DbRecordStrategyFunc and DbStrategyItemFunc uses it to join a deleted-row count to its
 * PreviewIssue.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.functions.Func2;

final class IntegerItemPairFunc implements Func2 {
	private static final IntegerItemPairFunc INSTANCE = new IntegerItemPairFunc();

	private IntegerItemPairFunc() {
	}

	public static Func2 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(final Object first, final Object second) {
		// Argument order matters: the count comes first and the PreviewIssue second, or a
		// ClassCastException is thrown.
		return Pair.create((Integer)first, (PreviewIssue)second);
	}
}
