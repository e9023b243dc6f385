package com.raltalor.purple.android.kiosk.purple.purchase;

import com.raltalor.purple.android.kiosk.PurchaseFlow;

/**
 * Access granted to the logged-in entitlement user. There is one shared instance.
 */
public class EntitlementPurchaseFlow extends PurchaseFlow {
    public static final EntitlementPurchaseFlow INSTANCE = new EntitlementPurchaseFlow();

    private EntitlementPurchaseFlow() {
    }
}
