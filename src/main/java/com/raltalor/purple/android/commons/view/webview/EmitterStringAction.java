/*
 * An RxJava Action1 that binds a StoreBridge and a key at creation.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.Emitter;
import rx.functions.Action1;

final class EmitterStringAction implements Action1 {

    private final StoreBridge target;
    private final String key;

    private EmitterStringAction(final StoreBridge target, final String key) {
        this.target = target;
        this.key = key;
    }

    public static Action1 create(final StoreBridge target, final String key) {
        return new EmitterStringAction(target, key);
    }

    @Override
    public void call(final Object p1) {
        // Each call casts its argument to an Emitter and passes the bridge, key and emitter to
        // StoreBridge.emitString; any other argument type throws ClassCastException.
        StoreBridge.emitString(this.target, this.key, (Emitter)p1);
    }
}
