package com.raltalor.purple.android.commons.view.webview;

import android.support.v4.util.Pair;

import rx.functions.Action1;

/**
 * Stateless shared consumer; despite the name it takes a Pair, not a Throwable, and passes it to
 * addPublicationIdsArray.
 */
final class PairErrorAction implements Action1 {

  private static final PairErrorAction instance = new PairErrorAction();

  private PairErrorAction() {
  }

  public static Action1 instance() {
    return instance;
  }

  @Override
  public void call(Object o) {
    StorefrontJavaScriptInterface.addPublicationIdsArray((Pair) o);
  }

}
