/*
 * Deferred cursor source for one publication's subscriptions. Each call() runs SELECT * FROM
 * subscriptions WHERE publication_id = ? with the captured id bound as the argument. Each call
 * returns a new Cursor.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import rx.functions.Func0;

/**
 * Captures a publication id at creation. Its subscriptions are queried only when call() is invoked.
 */
final class TableQueryCallable implements Func0<Cursor> {
  private final SQLiteDatabase database;
  private final String itemId;

  private TableQueryCallable(SQLiteDatabase database, String itemId) {
    this.database = database;
    this.itemId = itemId;
  }

  public static Func0<Cursor> create(SQLiteDatabase database, String itemId) {
    return new TableQueryCallable(database, itemId);
  }

  @Override
  public Cursor call() {
    return database.rawQuery(KioskSynchronizationStrategy.buildSelectWhere("subscriptions", "publication_id"), KioskSynchronizationStrategy.toArgs(itemId));
  }
}
