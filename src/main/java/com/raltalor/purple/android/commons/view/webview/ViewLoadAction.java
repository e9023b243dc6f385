/*
 * An Action1 tied to one PurpleWebView; each incoming value is cast to a String and passed to that
 * view's evaluateJs, one call per emission.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

final class ViewLoadAction implements Action1 {

    private final PurpleWebView view;

    private ViewLoadAction(final PurpleWebView view) {
        this.view = view;
    }

    public static Action1 create(final PurpleWebView view) {
        return new ViewLoadAction(view);
    }

    @Override
    public void call(final Object p1) {
        this.view.evaluateJs((String)p1);
    }
}
