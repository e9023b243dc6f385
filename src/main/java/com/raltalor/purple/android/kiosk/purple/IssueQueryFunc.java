package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.functions.Func1;

/**
 * Maps each PreviewIssue to what queryIssue returns for it. Holds the database reference but never
 * opens or closes it.
 */
final class IssueQueryFunc implements Func1 {
  private final SQLiteDatabase database;

  private IssueQueryFunc(SQLiteDatabase database) {
    this.database = database;
  }

  public static Func1 create(SQLiteDatabase database) {
    return new IssueQueryFunc(database);
  }

  @Override
  public Object call(Object argument) {
    return KioskSynchronizationStrategy.queryIssue(database, (PreviewIssue) argument);
  }
}
