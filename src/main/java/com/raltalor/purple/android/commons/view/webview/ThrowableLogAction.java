/*
 * An Action1 that binds a StoreBridge and a key.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

final class ThrowableLogAction implements Action1 {

    private final StoreBridge target;
    private final String key;

    private ThrowableLogAction(final StoreBridge target, final String key) {
        this.target = target;
        this.key = key;
    }

    public static Action1 create(final StoreBridge target, final String key) {
        return new ThrowableLogAction(target, key);
    }

    @Override
    public void call(final Object p1) {
        // Each incoming Throwable goes with them to StoreBridge.reportThrowable; nothing is
        // returned or rethrown here, and a non-Throwable argument fails the cast with
        // ClassCastException.
        StoreBridge.reportThrowable(this.target, this.key, (Throwable)p1);
    }
}
