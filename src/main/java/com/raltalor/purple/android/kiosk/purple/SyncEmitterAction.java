/*
 * Emitter callback: each call runs the static syncShelf for the captured strategy and Shelf and
 * gives it the emitter it receives, so syncShelf decides what is emitted; a non-Emitter argument
 * fails the cast.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.Emitter;
import rx.functions.Action1;

final class SyncEmitterAction implements Action1 {

    private final KioskSynchronizationStrategy strategy;

    private final Shelf issue;

    private SyncEmitterAction(KioskSynchronizationStrategy strategy, Shelf issue) {
        this.strategy = strategy;
        this.issue = issue;
    }

    public static Action1 create(KioskSynchronizationStrategy strategy, Shelf issue) {
        return new SyncEmitterAction(strategy, issue);
    }

    @Override
    public void call(Object emitter) {
        KioskSynchronizationStrategy.syncShelf(strategy, issue, (Emitter) emitter);
    }
}
