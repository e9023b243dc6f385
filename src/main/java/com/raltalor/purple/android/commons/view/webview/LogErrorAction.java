/*
 * Lets the static error handler be passed as an rx onError callback; the cast means a
 * non-Throwable argument throws ClassCastException instead.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

/**
 * Stateless shared error consumer; every Throwable goes to StorefrontJavaScriptInterface.rethrowIssuesError.
 */
final class LogErrorAction implements Action1 {

  private static final LogErrorAction instance = new LogErrorAction();

  private LogErrorAction() {
  }

  public static Action1 instance() {
    return instance;
  }

  @Override
  public void call(Object o) {
    StorefrontJavaScriptInterface.rethrowIssuesError((Throwable) o);
  }

}
