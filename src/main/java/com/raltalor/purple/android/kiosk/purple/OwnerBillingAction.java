package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.billing.PurchaseRecord;

import rx.c.b;

/**
 * Applies each PurchaseRecord to the owner captured at creation; any other argument type fails the
 * cast.
 */
final class OwnerBillingAction implements b {
    private final PurchaseManagerImpl owner;

    private OwnerBillingAction(PurchaseManagerImpl owner) {
        this.owner = owner;
    }

    public static b create(PurchaseManagerImpl owner) {
        return new OwnerBillingAction(owner);
    }

    @Override
    public void call(Object o) {
        PurchaseManagerImpl.applyBilling(owner, (PurchaseRecord) o);
    }
}
