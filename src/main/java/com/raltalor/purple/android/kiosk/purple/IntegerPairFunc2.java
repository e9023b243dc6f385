/*
 * Adds two boxed Integers; its single shared instance can serve as a reduce accumulator.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Func2;

/**
 * Stateless Func2 that sums two Integers, like IntegerPairFunc22.
 */
final class IntegerPairFunc2 implements Func2 {
	private static final IntegerPairFunc2 INSTANCE = new IntegerPairFunc2();

	private IntegerPairFunc2() {
	}

	public static Func2 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(final Object first, final Object second) {
		// Unboxing a null throws NullPointerException, and int overflow wraps, so
		// Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
		return (Integer)first + (Integer)second;
	}
}
