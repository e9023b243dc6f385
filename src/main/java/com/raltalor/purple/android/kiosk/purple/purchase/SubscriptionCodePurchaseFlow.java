package com.raltalor.purple.android.kiosk.purple.purchase;

import com.raltalor.purple.android.kiosk.PurchaseFlow;

/**
 * Access through a print subscription code. There is one shared instance.
 */
public class SubscriptionCodePurchaseFlow extends PurchaseFlow {
    public static final SubscriptionCodePurchaseFlow INSTANCE = new SubscriptionCodePurchaseFlow();

    private SubscriptionCodePurchaseFlow() {
    }
}
