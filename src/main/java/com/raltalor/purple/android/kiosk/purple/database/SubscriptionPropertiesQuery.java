/*
 * Captures a subscription and, applied to a database, runs querySubscriptionProperties, giving the
 * cursor that getFullSubscription gathers into the subscription's property list.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

final class SubscriptionPropertiesQuery implements Func1<SQLiteDatabase, Cursor> {

    private final Subscription subscription;

    private SubscriptionPropertiesQuery(Subscription subscription) {
        this.subscription = subscription;
    }

    public static Func1<SQLiteDatabase, Cursor> create(Subscription subscription) {
        return new SubscriptionPropertiesQuery(subscription);
    }

    @Override
    public Cursor call(SQLiteDatabase database) {
        return DatabaseKioskRepository.querySubscriptionProperties(subscription, database);
    }
}
