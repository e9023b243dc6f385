package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.Observable;
import rx.functions.Func1;

/**
 * Same shape as ItemLinkIdFunc: emits the bound PromoContent for each Integer.
 */
final class ItemLinkIdFunc2 implements Func1 {
	private final PromoContent item;

	private ItemLinkIdFunc2(final PromoContent item) {
		this.item = item;
	}

	public static Func1 create(final PromoContent item) {
		return new ItemLinkIdFunc2(item);
	}

	@Override
	public Object call(final Object value) {
		return Observable.just(item);
	}
}
