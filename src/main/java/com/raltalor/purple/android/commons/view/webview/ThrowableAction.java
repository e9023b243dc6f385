/*
 * Wraps the static storefront-update error handler as an rx Action1 for onError use; one instance
 * is shared, and non-Throwable input throws ClassCastException.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

/**
 * Stateless shared consumer forwarding every Throwable to rethrowStorefrontUpdateError.
 */
final class ThrowableAction implements Action1 {

  private static final ThrowableAction instance = new ThrowableAction();

  private ThrowableAction() {
  }

  public static Action1 instance() {
    return instance;
  }

  @Override
  public void call(Object o) {
    StorefrontJavaScriptInterface.rethrowStorefrontUpdateError((Throwable) o);
  }

}
