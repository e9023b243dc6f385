package com.raltalor.purple.android.kiosk.purple.model.entity;

import android.content.ContentValues;

/**
 * The promotion shown on top of the kiosk, the one row of the table promo_contents. The feed gives
 * it no id of its own, so its name serves as the id.
 */
public class PromoContent extends Publication {

    public PromoContent() {
    }

    public PromoContent(final ContentValues values) {
        super(values);
    }

    @Override
    public String getId() {
        return name;
    }

    @Override
    public String getUniqueId() {
        return getId();
    }
}
