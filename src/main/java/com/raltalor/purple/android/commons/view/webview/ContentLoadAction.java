package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import rx.functions.Action1;

/**
 * Asks the issue content manager captured at creation to download each emitted Publication; other types
 * fail the cast.
 */
final class ContentLoadAction implements Action1 {

  private final IssueContentManager manager;

  private ContentLoadAction(IssueContentManager manager) {
    this.manager = manager;
  }

  public static Action1 create(IssueContentManager manager) {
    return new ContentLoadAction(manager);
  }

  @Override
  public void call(Object o) {
    manager.download((Publication) o);
  }

}
