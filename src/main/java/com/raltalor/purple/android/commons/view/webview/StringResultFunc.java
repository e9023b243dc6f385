package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Func0;

final class StringResultFunc implements Func0 {

    private final StoreBridge target;
    private final String key;

    private StringResultFunc(final StoreBridge target, final String key) {
        this.target = target;
        this.key = key;
    }

    public static Func0 create(final StoreBridge target, final String key) {
        return new StringResultFunc(target, key);
    }

    @Override
    public Object call() {
        // Takes no argument; each call resolves the bound key with the bound bridge again
        // rather than caching.
        return StoreBridge.resolveName(this.target, this.key);
    }
}
