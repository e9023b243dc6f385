package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.KioskManager;

import rx.functions.Cancellable;

/**
 * Its work happens on cancellation, not on subscription: rx calls cancel() when the owning emitter
 * is unsubscribed, and owner and listener then go to cancelStorefrontUpdate.
 */
final class KioskLoadAction implements Cancellable {

  private final StorefrontJavaScriptInterface owner;

  private final KioskManager.Listener listener;

  private KioskLoadAction(final StorefrontJavaScriptInterface owner,
                          final KioskManager.Listener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  public static Cancellable create(final StorefrontJavaScriptInterface owner, final KioskManager.Listener listener) {
    return new KioskLoadAction(owner, listener);
  }

  @Override
  public void cancel() throws Exception {
    StorefrontJavaScriptInterface.cancelStorefrontUpdate(owner, listener);
  }

}
