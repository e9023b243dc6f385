package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

/**
 * Maps each Subscription to what recordQuery returns, using the captured database, which this
 * class never closes.
 */
final class RecordQueryFunc implements Func1 {
  private final SQLiteDatabase database;

  private RecordQueryFunc(SQLiteDatabase database) {
    this.database = database;
  }

  public static Func1 create(SQLiteDatabase database) {
    return new RecordQueryFunc(database);
  }

  @Override
  public Object call(Object argument) {
    return KioskSynchronizationStrategy.recordQuery(database, (Subscription) argument);
  }
}
