package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import rx.functions.Func1;

/**
 * Stateless shared mapper from a Publication to the result of toContent.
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
    return StorefrontJavaScriptInterface.toContent((Publication) o);
  }

}
