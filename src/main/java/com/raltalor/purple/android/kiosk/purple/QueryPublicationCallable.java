/*
 * Deferred wrapper around a database and one Issue. Each call() builds a fresh
 * PurchaseRecordCallable for them and returns its result, so nothing runs at construction time.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func0;

final class QueryPublicationCallable implements Func0 {
  private final SQLiteDatabase database;
  private final Issue publication;

  private QueryPublicationCallable(SQLiteDatabase database, Issue publication) {
    this.database = database;
    this.publication = publication;
  }

  public static Func0 create(SQLiteDatabase database, Issue publication) {
    return new QueryPublicationCallable(database, publication);
  }

  @Override
  public Object call() {
    return PurchaseRecordCallable.create(database, publication).call();
  }
}
