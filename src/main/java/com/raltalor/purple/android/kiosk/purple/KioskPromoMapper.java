package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.functions.Func1;

/**
 * Stateless, shared. It maps promo content through KioskPromoFragment.loadPromoContent.
 */
final class KioskPromoMapper implements Func1<PromoContent, Object> {

    private static final KioskPromoMapper INSTANCE = new KioskPromoMapper();

    private KioskPromoMapper() {}

    public static Func1<PromoContent, Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final PromoContent promoContent) {
        return KioskPromoFragment.loadPromoContent(promoContent);
    }

}
