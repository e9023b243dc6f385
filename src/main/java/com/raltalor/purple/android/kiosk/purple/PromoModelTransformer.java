package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

/**
 * Keeps no state, so one shared instance is reused. It maps each PromoContent to its issue state.
 */
final class PromoModelTransformer implements rx.functions.Func1 {

    private static final PromoModelTransformer INSTANCE = new PromoModelTransformer();

    private PromoModelTransformer() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object promo) {
        return KioskPromoFragment.getPromoIssueState((PromoContent) promo);
    }
}
