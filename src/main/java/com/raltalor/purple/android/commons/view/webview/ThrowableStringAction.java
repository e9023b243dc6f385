/*
 * An Action1 that binds a StoreBridge and a key.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

final class ThrowableStringAction implements Action1 {

    private final StoreBridge target;
    private final String key;

    private ThrowableStringAction(final StoreBridge target, final String key) {
        this.target = target;
        this.key = key;
    }

    public static Action1 create(final StoreBridge target, final String key) {
        return new ThrowableStringAction(target, key);
    }

    @Override
    public void call(final Object p1) {
        // On each call it casts the argument to Throwable and forwards it with the bridge and key
        // to StoreBridge.reportThrowable; an argument of another type throws ClassCastException
        // before reporting.
        StoreBridge.reportThrowable(this.target, this.key, (Throwable)p1);
    }
}
