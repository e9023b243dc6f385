/*
 * Maps each emitted Issue to the result of the captured strategy's shouldSyncIssue, so a stream of
 * issues becomes a stream of those results in order; non-Issue items fail the cast.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

final class PurchaseRecordSyncFunc implements rx.functions.Func1 {

    private final KioskSynchronizationStrategy strategy;

    private PurchaseRecordSyncFunc(KioskSynchronizationStrategy strategy) {
        this.strategy = strategy;
    }

    public static rx.functions.Func1 create(KioskSynchronizationStrategy strategy) {
        return new PurchaseRecordSyncFunc(strategy);
    }

    @Override
    public Object call(Object purchase) {
        return strategy.shouldSyncIssue((Issue) purchase);
    }
}
