/*
 * An Action1 holding a StoreBridge and a key fixed at creation.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

final class ThrowableReportAction implements Action1 {

    private final StoreBridge target;
    private final String key;

    private ThrowableReportAction(final StoreBridge target, final String key) {
        this.target = target;
        this.key = key;
    }

    public static Action1 create(final StoreBridge target, final String key) {
        return new ThrowableReportAction(target, key);
    }

    @Override
    public void call(final Object p1) {
        // Every Throwable it receives is passed with the bound bridge and key to
        // StoreBridge.reportThrowable; the behaviour is the same as ThrowableLogAction and
        // ThrowableStringAction, with only the class differing.
        StoreBridge.reportThrowable(this.target, this.key, (Throwable)p1);
    }
}
