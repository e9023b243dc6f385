package com.raltalor.purple.android.commons.view.webview;

import android.support.v4.util.Pair;

import java.util.List;

import rx.functions.Func1;

/**
 * Combines the Pair captured at creation with each emitted List through justPair.
 */
final class PairListFunc implements Func1 {

  private final Pair pair;

  private PairListFunc(Pair pair) {
    this.pair = pair;
  }

  public static Func1 create(Pair pair) {
    return new PairListFunc(pair);
  }

  @Override
  public Object call(Object o) {
    return StorefrontJavaScriptInterface.justPair(pair, (List) o);
  }

}
