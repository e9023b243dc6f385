package com.raltalor.purple.android.kiosk.purple;

/**
 * Takes no input; each run calls notifyPurchasesRestored on the owner captured at creation.
 */
final class OwnerFinishAction implements rx.c.a_2 {
    private final PurchaseManagerImpl owner;

    private OwnerFinishAction(PurchaseManagerImpl owner) {
        this.owner = owner;
    }

    public static rx.c.a_2 create(PurchaseManagerImpl owner) {
        return new OwnerFinishAction(owner);
    }

    @Override
    public void a() {
        owner.notifyPurchasesRestored();
    }
}
