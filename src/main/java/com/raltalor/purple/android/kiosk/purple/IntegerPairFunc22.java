/*
 * Adds two boxed Integers through one shared stateless instance.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Func2;

/**
 * Stateless Func2 that sums two Integers, like IntegerPairFunc2.
 */
final class IntegerPairFunc22 implements Func2 {
	private static final IntegerPairFunc22 INSTANCE = new IntegerPairFunc22();

	private IntegerPairFunc22() {
	}

	public static Func2 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(final Object first, final Object second) {
		// A null argument throws NullPointerException on unboxing, and a sum past
		// Integer.MAX_VALUE wraps to a negative value.
		return (Integer)first + (Integer)second;
	}
}
