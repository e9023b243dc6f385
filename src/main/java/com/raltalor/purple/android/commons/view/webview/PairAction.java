package com.raltalor.purple.android.commons.view.webview;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Action1;

/**
 * Holds a Pair from creation and calls addPublicationId with it for every emitted Publication2.
 */
final class PairAction implements Action1 {

  private final Pair pair;

  private PairAction(Pair pair) {
    this.pair = pair;
  }

  public static Action1 create(Pair pair) {
    return new PairAction(pair);
  }

  @Override
  public void call(Object o) {
    StorefrontJavaScriptInterface.addPublicationId(pair, (Publication2) o);
  }

}
