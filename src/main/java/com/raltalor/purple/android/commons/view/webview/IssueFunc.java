package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import rx.functions.Func1;

/**
 * Binds the owning interface so each Publication maps through the static deleteIssueContent with that
 * instance.
 */
final class IssueFunc implements Func1 {

  private final StorefrontJavaScriptInterface owner;

  private IssueFunc(StorefrontJavaScriptInterface owner) {
    this.owner = owner;
  }

  public static Func1 create(StorefrontJavaScriptInterface owner) {
    return new IssueFunc(owner);
  }

  @Override
  public Object call(Object o) {
    return StorefrontJavaScriptInterface.deleteIssueContent(owner, (Publication) o);
  }

}
