/*
 * Stateless shared mapper that builds a new PromoContent from each emitted ContentValues row;
 * items of any other type fail the cast with ClassCastException.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

final class PromoRecordFactory implements rx.functions.Func1 {

    private static final PromoRecordFactory INSTANCE = new PromoRecordFactory();

    private PromoRecordFactory() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object model) {
        return new PromoContent((ContentValues) model);
    }
}
