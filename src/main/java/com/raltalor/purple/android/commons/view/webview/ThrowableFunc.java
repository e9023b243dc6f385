/*
 * A Func1 that binds a key once, then pairs it with each incoming Throwable and returns what the
 * static StoreBridge.handleThrowable produces; no bridge instance is needed.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Func1;

final class ThrowableFunc implements Func1 {

    private final String key;

    private ThrowableFunc(final String key) {
        this.key = key;
    }

    public static Func1 create(final String key) {
        return new ThrowableFunc(key);
    }

    @Override
    public Object call(final Object p1) {
        return StoreBridge.handleThrowable(this.key, (Throwable)p1);
    }
}
