/*
 * Combining function for RxJava that packs a pair of menu items and an Integer into one nested
 * Pair. A combined stream can then carry both values as a single element.
 */
package com.raltalor.purple.android.app.purple;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.app.menu.MenuItem2;

import rx.functions.Func2;

final class PairCreateFunc implements Func2<Pair<MenuItem2, MenuItem2>, Integer, Pair<Pair<MenuItem2, MenuItem2>, Integer>> {
    private static final PairCreateFunc INSTANCE = new PairCreateFunc();

    private PairCreateFunc() {
    }

    public static Func2<Pair<MenuItem2, MenuItem2>, Integer, Pair<Pair<MenuItem2, MenuItem2>, Integer>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Pair<Pair<MenuItem2, MenuItem2>, Integer> call(Pair<MenuItem2, MenuItem2> items, Integer count) {
        // Both values are stored as given.
        return Pair.create(items, count);
    }
}
