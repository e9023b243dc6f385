/*
 * Adds two boxed Integers; the shown reduce steps use it to total deleted-row counts.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Func2;

/**
 * Stateless Func2 that sums two emitted Integers.
 */
final class IntegerSumFunc implements Func2 {
	private static final IntegerSumFunc INSTANCE = new IntegerSumFunc();

	private IntegerSumFunc() {
	}

	public static Func2 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(final Object first, final Object second) {
		// For example, 3 and 4 give 7; a null throws NullPointerException.
		return (Integer)first + (Integer)second;
	}
}
