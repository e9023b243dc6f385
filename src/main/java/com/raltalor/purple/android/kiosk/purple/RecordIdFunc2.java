package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func1;

/**
 * Like RecordIdFunc, to which it delegates: emits the bound Issue for each emitted count.
 */
final class RecordIdFunc2 implements Func1 {
	private final Issue issue;

	private RecordIdFunc2(final Issue issue) {
		this.issue = issue;
	}

	public static Func1 create(final Issue issue) {
		return new RecordIdFunc2(issue);
	}

	@Override
	public Object call(final Object value) {
		return RecordIdFunc.create(issue).call(value);
	}
}
