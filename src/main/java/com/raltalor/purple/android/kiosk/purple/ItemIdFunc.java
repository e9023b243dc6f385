/*
 * Func1 that ignores each emitted value and replaces it, through flatMap, with a one-item
 * Observable of the PreviewIssue bound at creation.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.Observable;
import rx.functions.Func1;

/**
 * Emits the bound PreviewIssue for each Integer, as ItemIdLookupFunc does.
 */
final class ItemIdFunc implements Func1 {
	private final PreviewIssue item;

	private ItemIdFunc(final PreviewIssue item) {
		this.item = item;
	}

	public static Func1 create(final PreviewIssue item) {
		return new ItemIdFunc(item);
	}

	@Override
	public Object call(final Object value) {
		// The input is never read, so a count of 0 still yields the PreviewIssue.
		return Observable.just(item);
	}
}
