/*
 * Func1 that drops its input and emits the Issue bound at creation; SyncStrategyWithDbFunc uses it
 * to swap the summed deletion count for that Issue.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.Observable;
import rx.functions.Func1;

/**
 * Emits the bound Issue for each emitted count.
 */
final class RecordIdFunc implements Func1 {
	private final Issue issue;

	private RecordIdFunc(final Issue issue) {
		this.issue = issue;
	}

	public static Func1 create(final Issue issue) {
		return new RecordIdFunc(issue);
	}

	@Override
	public Object call(final Object value) {
		return Observable.just(issue);
	}
}
