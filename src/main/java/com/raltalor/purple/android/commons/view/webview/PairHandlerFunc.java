package com.raltalor.purple.android.commons.view.webview;

import android.support.v4.util.Pair;

import rx.c.g;

final class PairHandlerFunc implements g {

    /**
     * Keeps no state, so one shared instance serves every caller and subscription.
     */
    private static final PairHandlerFunc instance = new PairHandlerFunc();

    private PairHandlerFunc() {
    }

    public static g getInstance() {
        return PairHandlerFunc.instance;
    }

    @Override
    public Object call(final Object p1) {
        return StoreBridge.handlePair((Pair)p1);
    }
}
