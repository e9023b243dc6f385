package com.raltalor.purple.android.commons.view.webview;

import android.support.v4.util.Pair;

import rx.functions.Action1;

/**
 * Binds the owning interface so each emitted Pair is handed with it to the static addPurchaseState.
 */
final class PairUpdateAction implements Action1 {

  private final StorefrontJavaScriptInterface owner;

  private PairUpdateAction(StorefrontJavaScriptInterface owner) {
    this.owner = owner;
  }

  public static Action1 create(StorefrontJavaScriptInterface owner) {
    return new PairUpdateAction(owner);
  }

  @Override
  public void call(Object o) {
    StorefrontJavaScriptInterface.addPurchaseState(owner, (Pair) o);
  }

}
