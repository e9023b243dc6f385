package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

/**
 * A Func1 rather than an Action1, so the value returned by saveRecord stays in the stream.
 */
final class RecordSaveFunc implements Func1 {
  private final SQLiteDatabase database;

  private RecordSaveFunc(SQLiteDatabase database) {
    this.database = database;
  }

  public static Func1 create(SQLiteDatabase database) {
    return new RecordSaveFunc(database);
  }

  @Override
  public Object call(Object argument) {
    return KioskSynchronizationStrategy.saveRecord(database, (Subscription) argument);
  }
}
