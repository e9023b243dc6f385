package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import rx.Observable;
import rx.functions.Func0;

/**
 * Func0 that defers the delete of RawQueryTask. The args array is kept by reference, not copied, so
 * changes to it before call() reach the delete.
 */
final class RawQueryCallable implements Func0 {
  private final SQLiteDatabase database;
  private final String table;
  private final String column;
  private final String[] args;

  private RawQueryCallable(SQLiteDatabase database, String table, String column, String[] args) {
    this.database = database;
    this.table = table;
    this.column = column;
    this.args = args;
  }

  public static Func0 create(SQLiteDatabase database, String table, String column, String[] args) {
    return new RawQueryCallable(database, table, column, args);
  }

  @Override
  public Object call() {
    return Observable.fromCallable(RawQueryTask.create(database, table, column, args));
  }
}
