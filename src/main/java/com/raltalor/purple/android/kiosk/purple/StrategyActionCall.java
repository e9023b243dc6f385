/*
 * Action1 bound to one SyncResult that adds each emitted Issue to it as a Publication; it returns
 * nothing, so it fits side-effect steps only.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.KioskSynchronizationStrategy.SyncResult;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import rx.functions.Action1;

final class StrategyActionCall implements Action1 {
	private final SyncResult strategy;

	private StrategyActionCall(final SyncResult strategy) {
		this.strategy = strategy;
	}

	public static Action1 create(final SyncResult strategy) {
		return new StrategyActionCall(strategy);
	}

	@Override
	public void call(final Object value) {
		// The value must be an Issue, or the cast throws ClassCastException.
		strategy.addDocument((Publication)(Issue)value);
	}
}
