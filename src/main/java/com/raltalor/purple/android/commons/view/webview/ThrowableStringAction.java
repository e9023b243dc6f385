package com.raltalor.purple.android.commons.view.webview;

import rx.c.b;

final class ThrowableStringAction implements b {

    private final StoreBridge target;
    private final String key;

    private ThrowableStringAction(final StoreBridge target, final String key) {
        this.target = target;
        this.key = key;
    }

    public static b create(final StoreBridge target, final String key) {
        return new ThrowableStringAction(target, key);
    }

    @Override
    public void call(final Object p1) {
        // Passes the throwable on with the bound key; non-Throwable input fails the cast with
        // ClassCastException.
        StoreBridge.handleThrowableString(this.target, this.key, (Throwable)p1);
    }
}
