package com.raltalor.purple.android.commons.view.webview;

import java.util.List;

import rx.functions.Func1;

/**
 * Binds the owning interface so each emitted List maps through the static loadSubscriptionProducts with that
 * instance.
 */
final class ListOwnerFunc implements Func1 {

  private final StorefrontJavaScriptInterface owner;

  private ListOwnerFunc(StorefrontJavaScriptInterface owner) {
    this.owner = owner;
  }

  public static Func1 create(StorefrontJavaScriptInterface owner) {
    return new ListOwnerFunc(owner);
  }

  @Override
  public Object call(Object o) {
    return StorefrontJavaScriptInterface.loadSubscriptionProducts(owner, (List) o);
  }

}
