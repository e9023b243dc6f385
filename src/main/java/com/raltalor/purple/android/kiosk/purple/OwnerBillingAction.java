/*
 * Applies each PurchaseRecord from a stream to the captured PurchaseManagerImpl by calling the
 * static applyBilling with that owner and record; one instance per owner.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.billing.PurchaseRecord;

import rx.functions.Action1;

final class OwnerBillingAction implements Action1 {
    private final PurchaseManagerImpl owner;

    private OwnerBillingAction(PurchaseManagerImpl owner) {
        this.owner = owner;
    }

    public static Action1 create(PurchaseManagerImpl owner) {
        return new OwnerBillingAction(owner);
    }

    @Override
    public void call(Object o) {
        PurchaseManagerImpl.applyBilling(owner, (PurchaseRecord) o);
    }
}
