/*
 * Gives rx an Action1 view of the static issue-states error handler; being stateless, it is shared
 * via instance(), and non-Throwable input fails the cast.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

/**
 * Stateless shared consumer that passes every Throwable to rethrowIssueStatesError.
 */
final class ReportErrorAction implements Action1 {

  private static final ReportErrorAction instance = new ReportErrorAction();

  private ReportErrorAction() {
  }

  public static Action1 instance() {
    return instance;
  }

  @Override
  public void call(Object o) {
    StorefrontJavaScriptInterface.rethrowIssueStatesError((Throwable) o);
  }

}
