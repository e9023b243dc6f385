/*
 * Stateless RxJava mapper shared as one instance: it turns each emitted Shelf into its promo
 * content, and any other item fails the cast.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

final class PromoModelValueGetter implements rx.functions.Func1 {

    private static final PromoModelValueGetter INSTANCE = new PromoModelValueGetter();

    private PromoModelValueGetter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object issue) {
        return ((Shelf) issue).getPromoContent();
    }
}
