/*
 * One shared instance without fields acts as a predicate that returns true only for non-null promo
 * content. Used as a filter, it drops null items from the stream.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.functions.Func1;

/**
 * Stateless, shared. It lets only present promo content through.
 */
final class KioskPromoMapper implements Func1<PromoContent, Boolean> {

    private static final KioskPromoMapper INSTANCE = new KioskPromoMapper();

    private KioskPromoMapper() {}

    public static Func1<PromoContent, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(final PromoContent promoContent) {
        return promoContent != null;
    }

}
