package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Func1;

/**
 * Binds the owning interface at creation so the static issueById can act on that instance for
 * each string.
 */
final class ProcessStringFunc implements Func1 {

  private final StorefrontJavaScriptInterface owner;

  private ProcessStringFunc(StorefrontJavaScriptInterface owner) {
    this.owner = owner;
  }

  public static Func1 create(StorefrontJavaScriptInterface owner) {
    return new ProcessStringFunc(owner);
  }

  @Override
  public Object call(Object o) {
    return StorefrontJavaScriptInterface.issueById(owner, (String) o);
  }

}
