package com.raltalor.purple.android.commons.view.webview;

import android.webkit.JavascriptInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The {@code _purple} bridge: lets the page hand action URLs to the app and release itself. Both
 * run on the main thread, as JavaScript calls arrive on a thread of their own.
 */
public class WebViewBridge {

    private static final Logger LOG = LoggerFactory.getLogger(WebViewBridge.class);

    final PurpleWebView webView;

    public WebViewBridge(PurpleWebView webView) {
        this.webView = webView;
    }

    /**
     * Hands the URL to the web view's action URL manager.
     */
    @JavascriptInterface
    public void handleActionUrl(final String actionUrl) {
        LOG.debug("handleActionUrl[actionUrl={}]", actionUrl);
        webView.post(() -> webView.getActionUrlManager().handleActionUrl(actionUrl));
    }

    /**
     * Tells the web view's lifecycle listeners that the page is done, e.g. to close its screen.
     */
    @JavascriptInterface
    public void release() {
        LOG.debug("release");
        webView.post(webView::notifyLifecycleListeners);
    }
}
