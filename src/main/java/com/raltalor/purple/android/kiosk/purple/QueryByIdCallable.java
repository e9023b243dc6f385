package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import rx.functions.Func0;

/**
 * Captures one item id at creation and passes it unchanged to SyncIssueQuery when call() runs.
 */
final class QueryByIdCallable implements Func0 {
  private final SQLiteDatabase database;
  private final String itemId;

  private QueryByIdCallable(SQLiteDatabase database, String itemId) {
    this.database = database;
    this.itemId = itemId;
  }

  public static Func0 create(SQLiteDatabase database, String itemId) {
    return new QueryByIdCallable(database, itemId);
  }

  @Override
  public Object call() {
    return SyncIssueQuery.create(database, itemId).call();
  }
}
