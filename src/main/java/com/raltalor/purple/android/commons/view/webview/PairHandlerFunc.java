/*
 * A shared, stateless Func1 that casts its argument to a support-library Pair and delegates to
 * PairSecondExtractor's shared instance, returning its result unchanged.
 */
package com.raltalor.purple.android.commons.view.webview;

import android.support.v4.util.Pair;

import rx.functions.Func1;

final class PairHandlerFunc implements Func1 {

    private static final PairHandlerFunc instance = new PairHandlerFunc();

    private PairHandlerFunc() {
    }

    public static Func1 getInstance() {
        return PairHandlerFunc.instance;
    }

    @Override
    public Object call(final Object p1) {
        return PairSecondExtractor.getInstance().call((Pair)p1);
    }
}
