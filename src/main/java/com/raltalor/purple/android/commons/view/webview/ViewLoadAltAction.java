/*
 * An Action1 bound to a single PurpleWebView that casts each incoming value to a String and passes
 * it to the view's evaluateJs.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

final class ViewLoadAltAction implements Action1 {

    private final PurpleWebView view;

    private ViewLoadAltAction(final PurpleWebView view) {
        this.view = view;
    }

    public static Action1 create(final PurpleWebView view) {
        return new ViewLoadAltAction(view);
    }

    @Override
    public void call(final Object p1) {
        this.view.evaluateJs((String)p1);
    }
}
