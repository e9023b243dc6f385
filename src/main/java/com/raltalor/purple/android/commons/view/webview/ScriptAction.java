/*
 * Passes each emitted String to evaluateJs on the PurpleWebView fixed at creation; anything not a
 * String throws ClassCastException at the cast.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

final class ScriptAction implements Action1 {

  private final PurpleWebView webView;

  private ScriptAction(PurpleWebView webView) {
    this.webView = webView;
  }

  public static Action1 create(PurpleWebView webView) {
    return new ScriptAction(webView);
  }

  @Override
  public void call(Object o) {
    webView.evaluateJs((String) o);
  }

}
