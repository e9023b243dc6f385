package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

final class CategoryPairCombiner implements rx.c.h {
    private static final CategoryPairCombiner INSTANCE = new CategoryPairCombiner();

    private CategoryPairCombiner() {}

    public static rx.c.h instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o, Object o1) {
        return Pair.create((CategorySelectionStatus) o, (Shelf) o1);
    }
}
