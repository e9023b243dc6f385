package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import rx.functions.Func0;

/**
 * Captures an id at creation. tableQuery runs with it only when call() is invoked.
 */
final class TableQueryCallable implements Func0 {
  private final SQLiteDatabase database;
  private final String itemId;

  private TableQueryCallable(SQLiteDatabase database, String itemId) {
    this.database = database;
    this.itemId = itemId;
  }

  public static Func0 create(SQLiteDatabase database, String itemId) {
    return new TableQueryCallable(database, itemId);
  }

  @Override
  public Object call() {
    return KioskSynchronizationStrategy.tableQuery(database, itemId);
  }
}
