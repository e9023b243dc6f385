package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

/**
 * Callable counterpart that delegates to deleteRows. Unlike Func0, its call() may throw checked
 * exceptions. The args array is held by reference.
 */
final class RawQueryTask implements Callable {
  private final SQLiteDatabase database;
  private final String table;
  private final String column;
  private final String[] args;

  private RawQueryTask(SQLiteDatabase database, String table, String column, String[] args) {
    this.database = database;
    this.table = table;
    this.column = column;
    this.args = args;
  }

  public static Callable create(SQLiteDatabase database, String table, String column, String[] args) {
    return new RawQueryTask(database, table, column, args);
  }

  @Override
  public Object call() throws Exception {
    return KioskSynchronizationStrategy.deleteRows(database, table, column, args);
  }
}
