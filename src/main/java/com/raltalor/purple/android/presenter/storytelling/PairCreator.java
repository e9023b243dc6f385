/*
 * Shared zip function that combines a String and an Integer into a support-library Pair; values of
 * other types fail the casts.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.support.v4.util.Pair;

import rx.functions.Func2;

final class PairCreator implements Func2 {

    private static final PairCreator INSTANCE = new PairCreator();

    private PairCreator() {
    }

    public static Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object o1, final Object o2) {
        return Pair.create((String) o1, (Integer) o2);
    }
}
