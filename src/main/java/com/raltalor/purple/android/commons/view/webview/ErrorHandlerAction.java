/*
 * Fits a static StorefrontJavaScriptInterface handler into the rx Action1 shape; the private
 * constructor keeps instance() the only source, and non-Throwable input fails the cast.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

/**
 * Stateless shared consumer routing every Throwable to rethrowPauseDownloadError.
 */
final class ErrorHandlerAction implements Action1 {

  private static final ErrorHandlerAction instance = new ErrorHandlerAction();

  private ErrorHandlerAction() {
  }

  public static Action1 instance() {
    return instance;
  }

  @Override
  public void call(Object o) {
    StorefrontJavaScriptInterface.rethrowPauseDownloadError((Throwable) o);
  }

}
