package com.raltalor.purple.android.commons.view.webview;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Forwards the given rx Emitter, together with the owner, to startStorefrontUpdate; anything but an Emitter fails
 * the cast.
 */
final class EmitterAction implements Action1 {

  private final StorefrontJavaScriptInterface owner;

  private EmitterAction(final StorefrontJavaScriptInterface owner) {
    this.owner = owner;
  }

  public static Action1 create(final StorefrontJavaScriptInterface owner) {
    return new EmitterAction(owner);
  }

  @Override
  public void call(final Object emitter) {
    StorefrontJavaScriptInterface.startStorefrontUpdate(owner, (Emitter) emitter);
  }

}
