/*
 * Combines two stream values, a CategorySelectionStatus and a Shelf, into one support-library
 * Pair; the combiner holds no state, so a single instance is shared.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

final class CategoryPairCombiner implements rx.functions.Func2 {
    private static final CategoryPairCombiner INSTANCE = new CategoryPairCombiner();

    private CategoryPairCombiner() {}

    public static rx.functions.Func2 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o, Object o1) {
        // The order is fixed: the first argument becomes Pair.first and the second Pair.second, so
        // readers of the Pair find the status in first.
        return Pair.create((CategorySelectionStatus) o, (Shelf) o1);
    }
}
