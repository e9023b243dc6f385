/*
 * Error fallback for ScriptLoader that ignores the Throwable and returns an empty string, so a
 * failed script load still emits one value.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Func1;

final class ThrowableFunc2 implements Func1 {

  private static final ThrowableFunc2 instance = new ThrowableFunc2();

  private ThrowableFunc2() {
  }

  public static Func1 instance() {
    return instance;
  }

  @Override
  public Object call(Object o) {
    return "";
  }

}
