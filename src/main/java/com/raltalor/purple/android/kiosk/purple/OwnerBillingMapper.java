/*
 * Maps each PurchaseRecord through PurchaseManagerImpl.mapBillingRecord and emits the result; it
 * needs no owner, so one stateless instance is shared.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.billing.PurchaseRecord;

final class OwnerBillingMapper implements rx.functions.Func1 {
    private static final OwnerBillingMapper INSTANCE = new OwnerBillingMapper();

    private OwnerBillingMapper() {}

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return PurchaseManagerImpl.mapBillingRecord((PurchaseRecord) o);
    }
}
