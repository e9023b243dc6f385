/*
 * Lets the static start-download error handler be passed where rx expects an Action1; the shared
 * instance holds no state, and the cast rejects non-Throwables.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

/**
 * Stateless shared consumer forwarding every Throwable to rethrowStartDownloadError.
 */
final class ThrowableLogAction2 implements Action1 {

  private static final ThrowableLogAction2 instance = new ThrowableLogAction2();

  private ThrowableLogAction2() {
  }

  public static Action1 instance() {
    return instance;
  }

  @Override
  public void call(Object o) {
    StorefrontJavaScriptInterface.rethrowStartDownloadError((Throwable) o);
  }

}
