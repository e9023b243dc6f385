package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.Observable;
import rx.functions.Func1;

/**
 * Maps each Subscription to the deletion of its properties, emitting the Subscription again, using
 * the captured database, which this class never closes.
 */
final class RecordQueryFunc implements Func1<Subscription, Observable<Subscription>> {
  private final SQLiteDatabase database;

  private RecordQueryFunc(SQLiteDatabase database) {
    this.database = database;
  }

  public static Func1<Subscription, Observable<Subscription>> create(SQLiteDatabase database) {
    return new RecordQueryFunc(database);
  }

  @Override
  public Observable<Subscription> call(Subscription argument) {
    return KioskSynchronizationStrategy.deleteRowsObservable(database, "properties", KioskSynchronizationStrategy.buildWhereClause("subscription_id"), argument.getId())
        .flatMap(RecordStateFunc.create(argument));
  }
}
