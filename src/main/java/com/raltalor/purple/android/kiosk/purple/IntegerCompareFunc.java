package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Func2;

/**
 * Stateless Func2 that sums two Integers in emission order.
 */
final class IntegerCompareFunc implements Func2 {
	private static final IntegerCompareFunc INSTANCE = new IntegerCompareFunc();

	private IntegerCompareFunc() {
	}

	public static Func2 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(final Object first, final Object second) {
		return (Integer)first + (Integer)second;
	}
}
