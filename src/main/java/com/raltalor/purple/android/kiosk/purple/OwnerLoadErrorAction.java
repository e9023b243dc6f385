/*
 * Handles each Throwable by calling PurchaseManagerImpl.handleOwnerError with the captured owner,
 * which makes it a different handler from handleLoadError.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

final class OwnerLoadErrorAction implements Action1 {
    private final PurchaseManagerImpl owner;

    private OwnerLoadErrorAction(PurchaseManagerImpl owner) {
        this.owner = owner;
    }

    public static Action1 create(PurchaseManagerImpl owner) {
        return new OwnerLoadErrorAction(owner);
    }

    @Override
    public void call(Object o) {
        PurchaseManagerImpl.handleOwnerError(owner, (Throwable) o);
    }
}
