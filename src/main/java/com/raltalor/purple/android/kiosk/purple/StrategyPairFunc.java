package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.kiosk.purple.KioskSynchronizationStrategy.SyncResult;

import rx.functions.Func1;

/**
 * Binds only a SyncResult; each raw Pair goes to syncPairs with its element types unchecked here.
 */
final class StrategyPairFunc implements Func1 {
	private final SyncResult strategy;

	private StrategyPairFunc(final SyncResult strategy) {
		this.strategy = strategy;
	}

	public static Func1 create(final SyncResult strategy) {
		return new StrategyPairFunc(strategy);
	}

	@Override
	public Object call(final Object value) {
		return KioskSynchronizationStrategy.syncPairs(strategy, (Pair)value);
	}
}
