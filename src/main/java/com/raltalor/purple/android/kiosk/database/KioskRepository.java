/*
 * Declares reactive read access to kiosk data: shelves, publications and subscriptions, plus a
 * generic query that applies a function to the SQLiteDatabase and emits its result.
 * CheckReturnValue marks every returned Observable as meant to be used rather than dropped.
 */
package com.raltalor.purple.android.kiosk.database;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import javax.annotation.CheckReturnValue;

import rx.Observable;
import rx.functions.Func1;

public interface KioskRepository {

    @CheckReturnValue
    Observable<Shelf> getShelves();

    @CheckReturnValue
    <T> Observable<T> query(final Func1<SQLiteDatabase, T> query);

    @CheckReturnValue
    Observable<Publication2> getPublications();

    @CheckReturnValue
    Observable<Subscription> getSubscriptions();
}
