package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.KioskPublication;

import rx.functions.Func1;

/**
 * Maps each KioskPublication to what queryLinks returns, using a database this class never opens
 * or closes.
 */
final class LinkQueryFunc implements Func1 {
  private final SQLiteDatabase database;

  private LinkQueryFunc(SQLiteDatabase database) {
    this.database = database;
  }

  public static Func1 create(SQLiteDatabase database) {
    return new LinkQueryFunc(database);
  }

  @Override
  public Object call(Object argument) {
    return KioskSynchronizationStrategy.queryLinks(database, (KioskPublication) argument);
  }
}
