/*
 * Writes each emitted PromoContent into the captured promo fragment's promoContent field, so the
 * latest emission wins; any other item type throws ClassCastException at the cast.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.functions.Action1;

final class PromoModelSetter implements Action1 {

    private final KioskPromoFragment fragment;

    private PromoModelSetter(KioskPromoFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(KioskPromoFragment fragment) {
        return new PromoModelSetter(fragment);
    }

    @Override
    public void call(Object content) {
        fragment.promoContent = (PromoContent) content;
    }
}
