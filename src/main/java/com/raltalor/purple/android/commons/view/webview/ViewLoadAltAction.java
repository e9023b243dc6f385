package com.raltalor.purple.android.commons.view.webview;

import rx.c.b;

final class ViewLoadAltAction implements b {

    private final PurpleWebView view;

    private ViewLoadAltAction(final PurpleWebView view) {
        this.view = view;
    }

    public static b create(final PurpleWebView view) {
        return new ViewLoadAltAction(view);
    }

    @Override
    public void call(final Object p1) {
        // Keeps a strong reference to the view for as long as this action lives.
        this.view.evaluateJs((String)p1);
    }
}
