package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

/**
 * Stateless shared mapper from a Subscription to the result of toSubscriptionJsonPair.
 */
final class IssueNFunc implements Func1 {

  private static final IssueNFunc instance = new IssueNFunc();

  private IssueNFunc() {
  }

  public static Func1 instance() {
    return instance;
  }

  @Override
  public Object call(Object o) {
    return StorefrontJavaScriptInterface.toSubscriptionJsonPair((Subscription) o);
  }

}
