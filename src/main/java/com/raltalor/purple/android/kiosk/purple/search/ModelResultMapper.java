package com.raltalor.purple.android.kiosk.purple.search;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueDto2;

/**
 * Keeps one Shelf and combines it with each IssueDto2 emitted upstream; other item types fail the
 * cast.
 */
final class ModelResultMapper implements rx.functions.Func1 {

    private final Shelf model;

    private ModelResultMapper(final Shelf model) {
        this.model = model;
    }

    public static rx.functions.Func1 create(final Shelf model) {
        return new ModelResultMapper(model);
    }

    @Override
    public Object call(final Object result) {
        return KioskSearchFragment.combineIssueResults(model, (IssueDto2) result);
    }
}
