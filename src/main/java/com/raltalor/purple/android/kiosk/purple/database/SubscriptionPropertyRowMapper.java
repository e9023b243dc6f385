/*
 * A shared, stateless mapper that builds a Property from one subscription property row, for
 * getSubscriptionProperties.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Property;

import rx.functions.Func1;

final class SubscriptionPropertyRowMapper implements Func1<ContentValues, Property> {

    private static final SubscriptionPropertyRowMapper INSTANCE = new SubscriptionPropertyRowMapper();

    private SubscriptionPropertyRowMapper() {}

    public static Func1<ContentValues, Property> getInstance() {
        return INSTANCE;
    }

    @Override
    public Property call(ContentValues contentValues) {
        return new Property(contentValues);
    }
}
