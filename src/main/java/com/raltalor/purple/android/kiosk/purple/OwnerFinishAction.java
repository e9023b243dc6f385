/*
 * Action0 that calls notifyPurchasesRestored on the captured PurchaseManagerImpl each time it is
 * invoked, for use where an Rx step needs a no-argument callback.
 */
package com.raltalor.purple.android.kiosk.purple;

final class OwnerFinishAction implements rx.functions.Action0 {
    private final PurchaseManagerImpl owner;

    private OwnerFinishAction(PurchaseManagerImpl owner) {
        this.owner = owner;
    }

    public static rx.functions.Action0 create(PurchaseManagerImpl owner) {
        return new OwnerFinishAction(owner);
    }

    @Override
    public void call() {
        owner.notifyPurchasesRestored();
    }
}
