/*
 * Stands between the web view and a replaceable delegate. Each overridden callback is passed on
 * unchanged, and the delegate's return value is returned as is. Only onPageFinished adds work: it
 * injects the app script through the PurpleWebView given at construction, using the callback's
 * view. Callbacks that are not overridden here keep WebViewClient's defaults and never reach the
 * delegate.
 */
package com.raltalor.purple.android.commons.view.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The client that {@link PurpleWebView} always has: it injects the app's script into every loaded
 * page and hands each callback on to the client set with {@link PurpleWebView#setWebViewClient}.
 */
public class PurpleWebViewClient extends WebViewClient {

    /**
     * Used only to run injectAppScript when a page finishes.
     */
    private final PurpleWebView webView;

    /**
     * A plain client until another is set, so every callback has a target.
     */
    private WebViewClient delegate = new WebViewClient();

    public PurpleWebViewClient(PurpleWebView webView) {
        this.webView = webView;
    }

    public void setDelegate(WebViewClient delegate) {
        // Must not be null, since every forwarded callback dereferences it.
        this.delegate = delegate;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Injecting first means the delegate's onPageFinished runs against a page that already
        // holds the app script.
        webView.injectAppScript(view, url);
        delegate.onPageFinished(view, url);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // If the delegate returns true, the web view does not load the URL itself; the default
        // delegate returns false.
        return delegate.shouldOverrideUrlLoading(view, url);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Both overloads forward, so a delegate may override whichever one the platform calls.
        return delegate.shouldOverrideUrlLoading(view, request);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        delegate.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only the delegate reacts to load errors; no script is injected on this path.
        delegate.onReceivedError(view, request, error);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        delegate.onReceivedHttpError(view, request, errorResponse);
    }
}
