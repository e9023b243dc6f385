/*
 * Maps each shelf to its promo content through one shared instance without fields, and returns the
 * value as a plain Object.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.functions.Func1;

final class IssueIdMapper implements Func1<Shelf, Object> {

    private static final IssueIdMapper INSTANCE = new IssueIdMapper();

    private IssueIdMapper() {}

    public static Func1<Shelf, Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Shelf item) {
        return item.getPromoContent();
    }

}
