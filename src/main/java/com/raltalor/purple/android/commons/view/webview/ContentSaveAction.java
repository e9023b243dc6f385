package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import rx.functions.Action1;

/**
 * Hands each emitted Publication to the captured manager's cancelDownload; ContentLoadAction calls download on
 * the same kind of manager.
 */
final class ContentSaveAction implements Action1 {

  private final IssueContentManager manager;

  private ContentSaveAction(IssueContentManager manager) {
    this.manager = manager;
  }

  public static Action1 create(IssueContentManager manager) {
    return new ContentSaveAction(manager);
  }

  @Override
  public void call(Object o) {
    manager.cancelDownload((Publication) o);
  }

}
