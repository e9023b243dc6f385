/*
 * Maps each PurchaseRecord in an Rx stream to its product id, using one shared instance because
 * the mapper holds no fields.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.billing.PurchaseRecord;

final class BillingValueMapper implements rx.functions.Func1 {
    private static final BillingValueMapper INSTANCE = new BillingValueMapper();

    private BillingValueMapper() {}

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // Any element that is not a PurchaseRecord fails this cast with ClassCastException, and a
        // null one throws NullPointerException on the call.
        return ((PurchaseRecord) o).getProductId();
    }
}
