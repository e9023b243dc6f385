/*
 * Holds one PurpleWebView; every emitted object is cast to String and run through evaluateJs, the
 * same behaviour as EvaluateJsAction and ScriptAction.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

final class ReloadJsAction implements Action1 {

  private final PurpleWebView webView;

  private ReloadJsAction(PurpleWebView webView) {
    this.webView = webView;
  }

  public static Action1 create(PurpleWebView webView) {
    return new ReloadJsAction(webView);
  }

  @Override
  public void call(Object o) {
    webView.evaluateJs((String) o);
  }

}
