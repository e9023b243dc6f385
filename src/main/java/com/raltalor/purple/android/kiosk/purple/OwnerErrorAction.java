/*
 * Routes each Throwable it receives to PurchaseManagerImpl.handleLoadError together with the owner
 * captured at creation; one instance is created per owner.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

final class OwnerErrorAction implements Action1 {
    private final PurchaseManagerImpl owner;

    private OwnerErrorAction(PurchaseManagerImpl owner) {
        this.owner = owner;
    }

    public static Action1 create(PurchaseManagerImpl owner) {
        return new OwnerErrorAction(owner);
    }

    @Override
    public void call(Object o) {
        PurchaseManagerImpl.handleLoadError(owner, (Throwable) o);
    }
}
