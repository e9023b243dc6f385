package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.Observable;
import rx.functions.Func1;

/**
 * Same shape as ItemIdFunc: emits the bound PreviewIssue for each Integer.
 */
final class ItemIdLookupFunc implements Func1 {
	private final PreviewIssue item;

	private ItemIdLookupFunc(final PreviewIssue item) {
		this.item = item;
	}

	public static Func1 create(final PreviewIssue item) {
		return new ItemIdLookupFunc(item);
	}

	@Override
	public Object call(final Object value) {
		return Observable.just(item);
	}
}
