/*
 * Captures a promo content and, applied to a database, runs queryPromoContentBundles, giving the
 * content bundle cursor that loadFullPromoContent collects into a list.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.functions.Func1;

final class PromoContentBundlesQuery implements Func1<SQLiteDatabase, Cursor> {

    private final PromoContent promoContent;

    private PromoContentBundlesQuery(final PromoContent promoContent) {
        this.promoContent = promoContent;
    }

    public static Func1<SQLiteDatabase, Cursor> create(final PromoContent promoContent) {
        return new PromoContentBundlesQuery(promoContent);
    }

    @Override
    public Cursor call(final SQLiteDatabase database) {
        return DatabaseKioskRepository.queryPromoContentBundles(promoContent, database);
    }
}
