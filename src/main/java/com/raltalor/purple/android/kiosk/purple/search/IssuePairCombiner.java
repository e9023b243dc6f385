package com.raltalor.purple.android.kiosk.purple.search;

import com.raltalor.purple.android.kiosk.purple.model.network.IssueDto2;

/**
 * Stateless, so a single shared instance serves every zip; both arguments must be IssueDto2, or
 * the cast throws.
 */
final class IssuePairCombiner implements rx.functions.Func2 {

    private static final IssuePairCombiner INSTANCE = new IssuePairCombiner();

    private IssuePairCombiner() {}

    public static rx.functions.Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object result, final Object model) {
        return KioskSearchFragment.compareIssueDtos((IssueDto2) result, (IssueDto2) model);
    }
}
