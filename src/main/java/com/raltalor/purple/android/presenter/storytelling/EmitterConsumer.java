/*
 * Builds the source of an observable that delivers one Shelf. Each call adds a new kiosk listener
 * to the presenter's kioskManager, and the first onKioskChanged callback emits that shelf and
 * completes the emitter. The other callbacks do nothing, so a sync error or an unavailable kiosk
 * leaves the stream waiting.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import javax.annotation.Nonnull;

import rx.Emitter;
import rx.functions.Action1;

final class EmitterConsumer implements Action1 {
    private final MultiIssueContentPresenterPresenter presenter;

    private EmitterConsumer(MultiIssueContentPresenterPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(MultiIssueContentPresenterPresenter presenter) {
        return new EmitterConsumer(presenter);
    }

    @Override
    public void call(Object emitter) {
        final Emitter<Shelf> shelfEmitter = (Emitter<Shelf>) emitter;
        KioskManager.Listener listener = new KioskManager.Listener() {
            @Override
            public void onSyncStarted() {
            }

            @Override
            public void onSyncFinished() {
            }

            @Override
            public void onError(KioskManager.ErrorType errorType, Exception exception, Shelf shelf) {
            }

            @Override
            public void onKioskUnavailable() {
            }

            @Override
            public void onKioskChanged(@Nonnull Shelf shelf) {
                // Calling onCompleted right after onNext ends the stream with this single shelf.
                shelfEmitter.onNext(shelf);
                shelfEmitter.onCompleted();
            }

            @Override
            public void onCategorySelectionNeeded() {
            }
        };
        // The cancellation action is built from this same listener and is set before the listener
        // is registered.
        shelfEmitter.setCancellation(MultiIssueClickAction.create(presenter, listener));
        presenter.kioskManager.addListener(listener);
    }
}
