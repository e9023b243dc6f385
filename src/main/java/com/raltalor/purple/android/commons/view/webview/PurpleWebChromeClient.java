package com.raltalor.purple.android.commons.view.webview;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client that {@link PurpleWebView} always has: it hands each callback on to the client
 * set with {@link PurpleWebView#setWebChromeClient}.
 */
public class PurpleWebChromeClient extends WebChromeClient {

    /**
     * A plain client until another is set, so every callback has a target.
     */
    private WebChromeClient delegate = new WebChromeClient();

    /**
     * The web view is not needed by the hand-on itself.
     */
    public PurpleWebChromeClient(PurpleWebView webView) {
    }

    public void setDelegate(WebChromeClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        delegate.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        delegate.onReceivedTitle(view, title);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        delegate.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        delegate.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return delegate.onJsAlert(view, url, message, result);
    }
}
