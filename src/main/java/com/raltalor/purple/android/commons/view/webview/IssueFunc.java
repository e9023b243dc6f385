package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.purple.model.entity.IssueEntry;

import rx.functions.Func1;

/**
 * Binds the owning interface so each IssueEntry maps through the static toIssue with that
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
    return StorefrontJavaScriptInterface.toIssue(owner, (IssueEntry) o);
  }

}
