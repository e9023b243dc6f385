package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.Observable;
import rx.functions.Func1;

/**
 * A Func1 rather than an Action1, so the count of deleted subscription rows stays in the stream.
 */
final class RecordSaveFunc implements Func1<Subscription, Observable<Integer>> {
  private final SQLiteDatabase database;

  private RecordSaveFunc(SQLiteDatabase database) {
    this.database = database;
  }

  public static Func1<Subscription, Observable<Integer>> create(SQLiteDatabase database) {
    return new RecordSaveFunc(database);
  }

  @Override
  public Observable<Integer> call(Subscription argument) {
    return KioskSynchronizationStrategy.deleteRowsObservable(database, "subscriptions", KioskSynchronizationStrategy.buildWhereClause("id"), argument.getId());
  }
}
