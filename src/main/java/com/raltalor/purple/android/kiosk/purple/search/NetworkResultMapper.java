package com.raltalor.purple.android.kiosk.purple.search;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueListDto;

/**
 * Keeps one network result and pairs it with each Shelf the model emits, so both sources feed one
 * combined value.
 */
final class NetworkResultMapper implements rx.functions.Func1 {

    private final IssueListDto result;

    private NetworkResultMapper(final IssueListDto result) {
        this.result = result;
    }

    public static rx.functions.Func1 create(final IssueListDto result) {
        return new NetworkResultMapper(result);
    }

    @Override
    public Object call(final Object modelResult) {
        return KioskSearchFragment.combineResults(result, (Shelf) modelResult);
    }
}
