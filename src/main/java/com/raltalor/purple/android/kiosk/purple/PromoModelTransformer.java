package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

/**
 * Keeps no state, so one shared instance is reused. It maps each Shelf to its promo content.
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
        return ((Shelf) promo).getPromoContent();
    }
}
