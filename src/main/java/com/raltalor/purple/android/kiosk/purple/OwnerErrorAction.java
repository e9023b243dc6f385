package com.raltalor.purple.android.kiosk.purple;

import rx.c.b;

/**
 * Each Throwable it receives goes to handleLoadError for the owner captured at creation.
 */
final class OwnerErrorAction implements b {
    private final PurchaseManagerImpl owner;

    private OwnerErrorAction(PurchaseManagerImpl owner) {
        this.owner = owner;
    }

    public static b create(PurchaseManagerImpl owner) {
        return new OwnerErrorAction(owner);
    }

    @Override
    public void call(Object o) {
        PurchaseManagerImpl.handleLoadError(owner, (Throwable) o);
    }
}
