package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.kiosk.purple.KioskSynchronizationStrategy.SyncResult;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.Observable;
import rx.functions.Func1;

/**
 * Binds an Issue and a SyncResult; the PreviewIssue of each emitted raw Pair is linked to the Issue
 * and added to the SyncResult, and the first of the Pair is emitted.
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
		((PreviewIssue)((Pair)value).second).setIssue(issue);
		strategy.addDocument((PreviewIssue)((Pair)value).second);
		return Observable.just(((Pair)value).first);
	}
}
