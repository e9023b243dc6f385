package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.kiosk.purple.KioskSynchronizationStrategy.SyncResult;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import rx.Observable;
import rx.functions.Func1;

/**
 * Binds only a SyncResult; the second of each raw Pair is added to it and the first is emitted.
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
		strategy.addDocument((Publication)((Pair)value).second);
		return Observable.just(((Pair)value).first);
	}
}
