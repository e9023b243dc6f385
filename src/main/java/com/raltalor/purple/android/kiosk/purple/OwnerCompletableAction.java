/*
 * Completable.OnSubscribe that captures an owner and a Shelf; every time the Completable is
 * subscribed, call passes both plus the new CompletableSubscriber to
 * PurchaseManagerImpl.subscribeIssue.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.Completable;

final class OwnerCompletableAction implements Completable.OnSubscribe {
    private final PurchaseManagerImpl owner;
    private final Shelf shelf;

    private OwnerCompletableAction(PurchaseManagerImpl owner, Shelf shelf) {
        this.owner = owner;
        this.shelf = shelf;
    }

    public static Completable.OnSubscribe create(PurchaseManagerImpl owner, Shelf shelf) {
        return new OwnerCompletableAction(owner, shelf);
    }

    @Override
    public void call(rx.CompletableSubscriber o) {
        // The work starts per subscription, not at creation, so subscribing twice calls
        // subscribeIssue twice.
        PurchaseManagerImpl.subscribeIssue(owner, shelf, o);
    }
}
