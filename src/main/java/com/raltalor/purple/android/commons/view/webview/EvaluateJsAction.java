/*
 * Consumer bound to one PurpleWebView at creation; each emitted item is cast to String and passed
 * to evaluateJs, so a non-String item throws.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

final class EvaluateJsAction implements Action1 {

  private final PurpleWebView webView;

  private EvaluateJsAction(PurpleWebView webView) {
    this.webView = webView;
  }

  public static Action1 create(PurpleWebView webView) {
    return new EvaluateJsAction(webView);
  }

  @Override
  public void call(Object o) {
    webView.evaluateJs((String) o);
  }

}
