package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import rx.functions.Func0;

/**
 * Defers the promo contents query until call(), so constructing this performs no database work.
 */
final class QueryDatabaseCallable implements Func0 {
  private final SQLiteDatabase database;

  private QueryDatabaseCallable(SQLiteDatabase database) {
    this.database = database;
  }

  public static Func0 create(SQLiteDatabase database) {
    return new QueryDatabaseCallable(database);
  }

  @Override
  public Object call() {
    return database.rawQuery("SELECT * FROM promo_contents", null);
  }
}
