package com.raltalor.purple.android.app.purple;

import android.os.Bundle;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Host fix (registered in robolectric.properties): Android's WebView.restoreState(null) returns
 * null, where Robolectric's ShadowWebView throws a NullPointerException. WebFragment restores a
 * state that is null on a first start.
 */
@Implements(WebView.class)
public class HostWebViewShadow extends ShadowWebView {

    @Implementation
    @Override
    protected WebBackForwardList restoreState(final Bundle inState) {
        return inState == null ? null : super.restoreState(inState);
    }
}
