package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Property;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every query and thread.
 */
final class PropertyRowMapper implements Func1<ContentValues, Property> {

    private static final PropertyRowMapper INSTANCE = new PropertyRowMapper();

    private PropertyRowMapper() {}

    public static Func1<ContentValues, Property> getInstance() {
        return INSTANCE;
    }

    @Override
    public Property call(ContentValues contentValues) {
        // The ContentValues is reused for the next row, so Property must not keep it.
        return new Property(contentValues);
    }
}
