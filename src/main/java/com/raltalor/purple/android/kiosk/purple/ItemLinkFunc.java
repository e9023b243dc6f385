package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.functions.Func1;

/**
 * Tells whether each emitted PromoContent has another version than the bound PromoContent.
 */
final class ItemLinkFunc implements Func1 {
	private final PromoContent item;

	private ItemLinkFunc(final PromoContent item) {
		this.item = item;
	}

	public static Func1 create(final PromoContent item) {
		return new ItemLinkFunc(item);
	}

	@Override
	public Object call(final Object value) {
		return ((PromoContent)value).getVersion() != this.item.getVersion();
	}
}
