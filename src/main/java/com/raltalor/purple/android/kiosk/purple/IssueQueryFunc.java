package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.functions.Func1;

/**
 * Maps each PreviewIssue to the deletion of its row, emitting the preview again. Holds the database
 * reference but never opens or closes it.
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
    return KioskSynchronizationStrategy.deleteRowsObservable(database, "preview_issues", KioskSynchronizationStrategy.buildWhereClause("id"), ((PreviewIssue) argument).getId())
        .flatMap(ItemIdFunc.create((PreviewIssue) argument));
  }
}
