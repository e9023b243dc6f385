package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.kiosk.purple.KioskSynchronizationStrategy.SyncResult;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func1;

/**
 * Binds an Issue and a SyncResult; each emitted raw Pair goes to syncIssuePair without any check
 * of its element types here.
 */
final class RecordStrategyPairFunc implements Func1 {
	private final Issue issue;
	private final SyncResult strategy;

	private RecordStrategyPairFunc(final Issue issue, final SyncResult strategy) {
		this.issue = issue;
		this.strategy = strategy;
	}

	public static Func1 create(final Issue issue, final SyncResult strategy) {
		return new RecordStrategyPairFunc(issue, strategy);
	}

	@Override
	public Object call(final Object value) {
		return KioskSynchronizationStrategy.syncIssuePair(issue, strategy, (Pair)value);
	}
}
