package com.raltalor.purple.android.commons.view.webview;

import rx.Emitter;
import rx.c.b;

final class EmitterStringAction implements b {

    private final StoreBridge target;
    private final String key;

    private EmitterStringAction(final StoreBridge target, final String key) {
        this.target = target;
        this.key = key;
    }

    public static b create(final StoreBridge target, final String key) {
        return new EmitterStringAction(target, key);
    }

    @Override
    public void call(final Object p1) {
        // Hands over the emitter itself, so emitString decides what to emit and when; bridge and
        // key stay fixed.
        StoreBridge.emitString(this.target, this.key, (Emitter)p1);
    }
}
