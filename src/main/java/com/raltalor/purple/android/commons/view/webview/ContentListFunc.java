package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

/**
 * Stateless shared mapper to the product id; the input must be a Subscription, or a cast
 * fails.
 */
final class ContentListFunc implements Func1 {

  private static final ContentListFunc instance = new ContentListFunc();

  private ContentListFunc() {
  }

  public static Func1 instance() {
    return instance;
  }

  @Override
  public Object call(Object o) {
    return ((Subscription) o).getProductId();
  }

}
