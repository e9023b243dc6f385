/*
 * Func0 that computes its value on each call by asking PurchaseManagerImpl.collectCodes for the
 * captured owner and Set, so nothing is evaluated when the supplier is created.
 */
package com.raltalor.purple.android.kiosk.purple;

import java.util.Set;

final class OwnerSetSupplier implements rx.functions.Func0 {
    private final PurchaseManagerImpl owner;
    private final Set ids;

    private OwnerSetSupplier(PurchaseManagerImpl owner, Set ids) {
        this.owner = owner;
        this.ids = ids;
    }

    public static rx.functions.Func0 create(PurchaseManagerImpl owner, Set ids) {
        return new OwnerSetSupplier(owner, ids);
    }

    @Override
    public Object call() {
        return PurchaseManagerImpl.collectCodes(owner, ids);
    }
}
