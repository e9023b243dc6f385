package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

/**
 * Stateless shared mapper from a Publication2 to the result of subscriptionsOf.
 */
final class ContentFunc implements Func1 {

  private static final ContentFunc instance = new ContentFunc();

  private ContentFunc() {
  }

  public static Func1 instance() {
    return instance;
  }

  @Override
  public Object call(Object o) {
    return StorefrontJavaScriptInterface.subscriptionsOf((Publication2) o);
  }

}
