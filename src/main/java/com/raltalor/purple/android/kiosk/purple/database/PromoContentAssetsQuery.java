/*
 * Captures a promo content and, applied to a database, runs queryPromoContentAssets, giving the
 * asset cursor that loadFullPromoContent collects into a list.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;

import rx.functions.Func1;

final class PromoContentAssetsQuery implements Func1<SQLiteDatabase, Cursor> {

    private final PromoContent promoContent;

    private PromoContentAssetsQuery(final PromoContent promoContent) {
        this.promoContent = promoContent;
    }

    public static Func1<SQLiteDatabase, Cursor> create(final PromoContent promoContent) {
        return new PromoContentAssetsQuery(promoContent);
    }

    @Override
    public Cursor call(final SQLiteDatabase database) {
        return DatabaseKioskRepository.queryPromoContentAssets(promoContent, database);
    }
}
