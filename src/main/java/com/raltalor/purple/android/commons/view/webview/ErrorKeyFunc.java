package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Func1;

/**
 * Keeps the key given at creation and maps each Throwable through issuesLoadedFallback with it.
 */
final class ErrorKeyFunc implements Func1 {

  private final String key;

  private ErrorKeyFunc(String key) {
    this.key = key;
  }

  public static Func1 create(String key) {
    return new ErrorKeyFunc(key);
  }

  @Override
  public Object call(Object o) {
    return StorefrontJavaScriptInterface.issuesLoadedFallback(key, (Throwable) o);
  }

}
