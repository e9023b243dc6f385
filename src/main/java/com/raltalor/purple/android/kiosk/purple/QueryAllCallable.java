package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import rx.functions.Func0;

/**
 * Defers the promo contents query of QueryDatabaseCallable until call(), so the query runs on the
 * invoking thread.
 */
final class QueryAllCallable implements Func0 {
  private final SQLiteDatabase database;

  private QueryAllCallable(SQLiteDatabase database) {
    this.database = database;
  }

  public static Func0 create(SQLiteDatabase database) {
    return new QueryAllCallable(database);
  }

  @Override
  public Object call() {
    return QueryDatabaseCallable.create(database).call();
  }
}
