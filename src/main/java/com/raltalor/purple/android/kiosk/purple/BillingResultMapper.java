package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.billing.PurchaseRecord;

/**
 * Stateless; each PurchaseRecord is mapped to its product id, so one shared instance
 * is enough.
 */
final class BillingResultMapper implements rx.functions.Func1 {
    private static final BillingResultMapper INSTANCE = new BillingResultMapper();

    private BillingResultMapper() {}

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ((PurchaseRecord) o).getProductId();
    }
}
