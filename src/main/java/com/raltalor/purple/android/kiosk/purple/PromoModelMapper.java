package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

/**
 * Turns each emitted PromoContent into its issue state from the fragment's issue content manager.
 * Any other item type throws ClassCastException at the cast.
 */
final class PromoModelMapper implements rx.functions.Func1 {

    private final KioskPromoFragment fragment;

    private PromoModelMapper(KioskPromoFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(KioskPromoFragment fragment) {
        return new PromoModelMapper(fragment);
    }

    @Override
    public Object call(Object promo) {
        return fragment.issueContentManager.getIssueState((PromoContent) promo);
    }
}
