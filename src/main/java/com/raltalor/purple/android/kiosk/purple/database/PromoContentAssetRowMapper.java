/*
 * A shared, stateless mapper that turns one promo content asset row into a Tag, for
 * getPromoContentAssets and so for loadFullPromoContent.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Tag;

import rx.functions.Func1;

final class PromoContentAssetRowMapper implements Func1<ContentValues, Tag> {

    private static final PromoContentAssetRowMapper INSTANCE = new PromoContentAssetRowMapper();

    private PromoContentAssetRowMapper() {}

    public static Func1<ContentValues, Tag> getInstance() {
        return INSTANCE;
    }

    @Override
    public Tag call(final ContentValues contentValues) {
        return new Tag(contentValues);
    }
}
