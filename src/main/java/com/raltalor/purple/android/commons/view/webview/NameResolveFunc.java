/*
 * A Func1 holding one StoreBridge; each incoming String is passed with that bridge to
 * StoreBridge.resolveName, and its result is returned as is.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Func1;

final class NameResolveFunc implements Func1 {

    private final StoreBridge target;

    private NameResolveFunc(final StoreBridge target) {
        this.target = target;
    }

    public static Func1 create(final StoreBridge target) {
        return new NameResolveFunc(target);
    }

    @Override
    public Object call(final Object p1) {
        return StoreBridge.resolveName(this.target, (String)p1);
    }
}
