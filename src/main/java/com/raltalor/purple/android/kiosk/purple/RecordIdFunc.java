package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func1;

/**
 * Passes the bound Issue and each emitted Integer to findRecordId; non-Integer values throw
 * ClassCastException.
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
		return KioskSynchronizationStrategy.findRecordId(issue, (Integer)value);
	}
}
