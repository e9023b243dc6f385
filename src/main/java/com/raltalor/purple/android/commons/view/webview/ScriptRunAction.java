/*
 * Runs each emitted script String in the PurpleWebView fixed at creation through evaluateJs; a
 * non-String item fails the cast.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

final class ScriptRunAction implements Action1 {

  private final PurpleWebView webView;

  private ScriptRunAction(PurpleWebView webView) {
    this.webView = webView;
  }

  public static Action1 create(PurpleWebView webView) {
    return new ScriptRunAction(webView);
  }

  @Override
  public void call(Object o) {
    webView.evaluateJs((String) o);
  }

}
