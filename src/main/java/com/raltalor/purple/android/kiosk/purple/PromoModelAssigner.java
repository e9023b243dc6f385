/*
 * Stores each emitted item in the promo fragment's promoContent field, overwriting the previous
 * one; an item that is not PromoContent fails the cast with ClassCastException.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.functions.Action1;

final class PromoModelAssigner implements Action1 {

    private final KioskPromoFragment fragment;

    private PromoModelAssigner(KioskPromoFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(KioskPromoFragment fragment) {
        return new PromoModelAssigner(fragment);
    }

    @Override
    public void call(Object model) {
        fragment.promoContent = (PromoContent) model;
    }
}
