/*
 * Adds each emitted item to the one SyncResult batch captured at creation, so every call on this
 * action feeds the same batch.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import rx.functions.Action1;

final class BatchApplyAction implements Action1 {

    private final KioskSynchronizationStrategy.SyncResult batch;

    private BatchApplyAction(KioskSynchronizationStrategy.SyncResult batch) {
        this.batch = batch;
    }

    public static Action1 create(KioskSynchronizationStrategy.SyncResult batch) {
        return new BatchApplyAction(batch);
    }

    @Override
    public void call(Object document) {
        // An item that is not an Issue fails the inner cast with ClassCastException before it
        // reaches the batch.
        batch.addDocument((Publication) (Issue) document);
    }
}
