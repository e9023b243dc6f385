/*
 * Presents the static delete-issue error handler as a reusable rx Action1; any non-Throwable
 * argument throws ClassCastException at the cast.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

/**
 * Stateless shared consumer passing every Throwable to rethrowDeleteIssueError.
 */
final class ThrowableSinkAction implements Action1 {

  private static final ThrowableSinkAction instance = new ThrowableSinkAction();

  private ThrowableSinkAction() {
  }

  public static Action1 instance() {
    return instance;
  }

  @Override
  public void call(Object o) {
    StorefrontJavaScriptInterface.rethrowDeleteIssueError((Throwable) o);
  }

}
