package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import java.util.List;

/**
 * Passes each Issue whose id is not in the captured list. That list is stored as given, not copied.
 */
final class PurchaseRecordFilter implements rx.functions.Func1<Issue, Boolean> {

    private final List list;

    private PurchaseRecordFilter(List list) {
        this.list = list;
    }

    public static rx.functions.Func1<Issue, Boolean> create(List list) {
        return new PurchaseRecordFilter(list);
    }

    @Override
    public Boolean call(Issue purchase) {
        return !list.contains(purchase.getId());
    }
}
