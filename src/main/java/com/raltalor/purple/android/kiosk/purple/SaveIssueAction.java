/*
 * Clears a preview issue's old content before linking it to its issue.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

import rx.functions.Action1;

/**
 * RxJava callback that deletes the content bundles and assets of each emitted PreviewIssue, links it
 * to the Issue and adds it to the SyncResult, all captured at creation.
 */
final class SaveIssueAction implements Action1 {
  private final SQLiteDatabase database;
  private final Issue publication;
  private final KioskSynchronizationStrategy.SyncResult strategy;

  private SaveIssueAction(SQLiteDatabase database, Issue publication, KioskSynchronizationStrategy.SyncResult strategy) {
    this.database = database;
    this.publication = publication;
    this.strategy = strategy;
  }

  public static Action1 create(SQLiteDatabase database, Issue publication, KioskSynchronizationStrategy.SyncResult strategy) {
    return new SaveIssueAction(database, publication, strategy);
  }

  @Override
  public void call(Object argument) {
    final PreviewIssue existing = (PreviewIssue) argument;
    // Both deletes run synchronously before setIssue and addDocument. If either delete throws, the
    // preview is neither linked nor recorded in the SyncResult.
    KioskSynchronizationStrategy.deleteRows(database, "content_bundles", KioskSynchronizationStrategy.buildWhereClause("preview_issue_id"), existing.getId());
    KioskSynchronizationStrategy.deleteRows(database, "assets", KioskSynchronizationStrategy.buildWhereClause("preview_issue_id"), existing.getId());
    existing.setIssue(publication);
    // Records the preview in the SyncResult only after its bundles and assets are gone and its
    // issue is set.
    strategy.addDocument(existing);
  }
}
