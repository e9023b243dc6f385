package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import rx.functions.Func1;

/**
 * Binds the owning interface so each Publication is handed, with it, to the static issueStateJson;
 * other types fail the cast.
 */
final class ProcessIssueFunc implements Func1 {

  private final StorefrontJavaScriptInterface owner;

  private ProcessIssueFunc(StorefrontJavaScriptInterface owner) {
    this.owner = owner;
  }

  public static Func1 create(StorefrontJavaScriptInterface owner) {
    return new ProcessIssueFunc(owner);
  }

  @Override
  public Object call(Object o) {
    return StorefrontJavaScriptInterface.issueStateJson(owner, (Publication) o);
  }

}
