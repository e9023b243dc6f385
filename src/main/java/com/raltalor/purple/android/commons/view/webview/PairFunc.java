package com.raltalor.purple.android.commons.view.webview;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

/**
 * Holds one Pair fixed at creation and combines it with each emitted Publication2 via containsSubscription.
 */
final class PairFunc implements Func1 {

  private final Pair pair;

  private PairFunc(Pair pair) {
    this.pair = pair;
  }

  public static Func1 create(Pair pair) {
    return new PairFunc(pair);
  }

  @Override
  public Object call(Object o) {
    return StorefrontJavaScriptInterface.containsSubscription(pair, (Publication2) o);
  }

}
