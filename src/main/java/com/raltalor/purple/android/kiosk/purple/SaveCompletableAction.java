/*
 * Completable source that defers to the manager's saveCompletable on each subscription and passes
 * it that subscription's CompletableSubscriber. Nothing runs until subscribe is called.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.CompletableSubscriber;
import rx.Completable;

final class SaveCompletableAction implements Completable.OnSubscribe {

    private final PurpleKioskManager manager;

    private SaveCompletableAction(final PurpleKioskManager manager) {
        this.manager = manager;
    }

    public static Completable.OnSubscribe create(final PurpleKioskManager manager) {
        return new SaveCompletableAction(manager);
    }

    @Override
    public void call(final CompletableSubscriber subscriber) {
        manager.saveCompletable(subscriber);
    }
}
