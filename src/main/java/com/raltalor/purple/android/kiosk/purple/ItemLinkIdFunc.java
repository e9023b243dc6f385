/*
 * Func1 that discards each emitted value and returns a one-item Observable of the PromoContent
 * bound at creation. DbOnlyLinkFunc flatMaps its row deletion through it to emit the content
 * again.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.Observable;
import rx.functions.Func1;

/**
 * Emits the bound PromoContent for each Integer, as ItemLinkIdFunc2 does.
 */
final class ItemLinkIdFunc implements Func1 {
	private final PromoContent item;

	private ItemLinkIdFunc(final PromoContent item) {
		this.item = item;
	}

	public static Func1 create(final PromoContent item) {
		return new ItemLinkIdFunc(item);
	}

	@Override
	public Object call(final Object value) {
		return Observable.just(item);
	}
}
