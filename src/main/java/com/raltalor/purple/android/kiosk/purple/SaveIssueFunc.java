package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Action1;

/**
 * Takes the same captured arguments as SaveIssueAction and routes each PreviewIssue to it. As an
 * Action1 it returns nothing to the stream.
 */
final class SaveIssueFunc implements Action1 {
  private final SQLiteDatabase database;
  private final Issue publication;
  private final KioskSynchronizationStrategy.SyncResult strategy;

  private SaveIssueFunc(SQLiteDatabase database, Issue publication, KioskSynchronizationStrategy.SyncResult strategy) {
    this.database = database;
    this.publication = publication;
    this.strategy = strategy;
  }

  public static Action1 create(SQLiteDatabase database, Issue publication, KioskSynchronizationStrategy.SyncResult strategy) {
    return new SaveIssueFunc(database, publication, strategy);
  }

  @Override
  public void call(Object argument) {
    SaveIssueAction.create(database, publication, strategy).call(argument);
  }
}
