package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Func1;

/**
 * Keeps a key from creation and maps each Throwable through issueStatesLoadedFallback rather than issuesLoadedFallback.
 */
final class ErrorKeyFunc2 implements Func1 {

  private final String key;

  private ErrorKeyFunc2(String key) {
    this.key = key;
  }

  public static Func1 create(String key) {
    return new ErrorKeyFunc2(key);
  }

  @Override
  public Object call(Object o) {
    return StorefrontJavaScriptInterface.issueStatesLoadedFallback(key, (Throwable) o);
  }

}
