/*
 * Rx subscriber action bound to one PurpleWebView: each emitted value is cast to String and passed
 * to evaluateJs, so any non-String value fails with ClassCastException.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

final class PublicationsJavascriptAction implements Action1 {

    private final PurpleWebView webView;

    private PublicationsJavascriptAction(final PurpleWebView webView) {
        this.webView = webView;
    }

    static Action1 create(final PurpleWebView webView) {
        return new PublicationsJavascriptAction(webView);
    }

    @Override
    public void call(final Object o) {
        webView.evaluateJs((String) o);
    }

}
