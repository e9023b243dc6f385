package com.raltalor.purple.storytellingengine.android.widget.webview;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.util.UrlUtils;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;

import javax.annotation.Nullable;

/**
 * Controller of a {@link WebViewWidget}: a WebView, set up by the instance's
 * {@link JavascriptManager}, shows the web address or the page of the content.
 */
public class WebViewWidgetController extends AbstractWidgetController<WebViewWidget, WebView> {

    public WebViewWidgetController(StorytellingInstance storytellingContext, WebViewWidget widget, @Nullable AbstractWidgetController<? extends Widget, ? extends View> parentController) {
        super(storytellingContext, widget, parentController);
    }

    @Override
    protected WebView createView(ViewGroup parent) {
        final WebView webView = new WebView(storytellingContext.getEngine().getContext());
        final JavascriptManager javascriptManager = storytellingContext.getState("javascriptManager");
        javascriptManager.attach(webView, storytellingContext.getConfig());
        if (widget.isScaleContentToFit()) {
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
        }
        return webView;
    }

    /**
     * Loading does not wait for the page.
     */
    @Override
    protected void loadContent(@Nullable StateBundle state, Callback2 callback) {
        if (widgetView != null) {
            widgetView.loadUrl(resolveUrl(widget.getContentUrl()));
        }
        callback.run();
    }

    @Override
    protected void unloadContent() {
        if (widgetView != null) {
            widgetView.loadUrl("about:blank");
        }
    }

    @Override
    public void destroy() {
        if (widgetView != null) {
            widgetView.destroy();
        }
        super.destroy();
    }

    /**
     * A web address is loaded as it is; any other URL names a page of the content.
     */
    private String resolveUrl(String contentUrl) {
        if (UrlUtils.isHttpUrl(contentUrl)) {
            return contentUrl;
        }
        return UrlUtils.resolveLocalHtml(storytellingContext.getConfig().getContentProvider(), Uri.parse(contentUrl), true);
    }
}
