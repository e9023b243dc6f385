package com.raltalor.purple.storytellingengine.android.widget.webview;

import com.raltalor.purple.storytellingengine.android.widget.STWidget;

/**
 * Model of a web widget: the web page (a page of the content or a web address) shown in its
 * frame.
 */
public class WebViewWidget extends STWidget {

    private String contentUrl;

    private boolean scaleContentToFit;

    private boolean responsiveContent;

    private boolean preloadingEnabled;

    @Override
    public String getType() {
        return "webView";
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * True to zoom the page out so its whole width fits the frame.
     */
    public boolean isScaleContentToFit() {
        return scaleContentToFit;
    }

    public void setScaleContentToFit(boolean scaleContentToFit) {
        this.scaleContentToFit = scaleContentToFit;
    }

    public void setResponsiveContent(boolean responsiveContent) {
        this.responsiveContent = responsiveContent;
    }

    public void setPreloadingEnabled(boolean preloadingEnabled) {
        this.preloadingEnabled = preloadingEnabled;
    }
}
