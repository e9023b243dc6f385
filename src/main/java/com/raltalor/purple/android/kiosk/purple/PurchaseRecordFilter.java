package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import java.util.List;

/**
 * Passes each Issue to filterRecord together with the captured list. That list is stored as given,
 * not copied.
 */
final class PurchaseRecordFilter implements rx.functions.Func1 {

    private final List list;

    private PurchaseRecordFilter(List list) {
        this.list = list;
    }

    public static rx.functions.Func1 create(List list) {
        return new PurchaseRecordFilter(list);
    }

    @Override
    public Object call(Object purchase) {
        return KioskSynchronizationStrategy.filterRecord(list, (Issue) purchase);
    }
}
