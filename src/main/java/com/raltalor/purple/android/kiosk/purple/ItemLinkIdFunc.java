package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.functions.Func1;

/**
 * Passes the bound PromoContent and each Integer to findPromoId, whereas ItemLinkIdFunc2 calls
 * findPromoContentId.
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
		return KioskSynchronizationStrategy.findPromoId(item, (Integer)value);
	}
}
