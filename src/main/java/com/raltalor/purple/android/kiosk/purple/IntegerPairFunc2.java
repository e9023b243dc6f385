package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Func2;

/**
 * Stateless Func2 that calls integerPair, unlike IntegerPairFunc22, which calls integerPairs.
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
		return KioskSynchronizationStrategy.integerPair((Integer)first, (Integer)second);
	}
}
