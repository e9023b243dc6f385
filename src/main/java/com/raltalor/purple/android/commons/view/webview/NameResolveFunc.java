package com.raltalor.purple.android.commons.view.webview;

import rx.c.g;

final class NameResolveFunc implements g {

    private final StoreBridge target;

    private NameResolveFunc(final StoreBridge target) {
        this.target = target;
    }

    public static g create(final StoreBridge target) {
        return new NameResolveFunc(target);
    }

    @Override
    public Object call(final Object p1) {
        // Casting fails with ClassCastException for non-String input; null passes through to
        // resolveName unchanged.
        return StoreBridge.resolveName(this.target, (String)p1);
    }
}
