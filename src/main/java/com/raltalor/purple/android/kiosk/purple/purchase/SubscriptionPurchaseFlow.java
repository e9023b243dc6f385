package com.raltalor.purple.android.kiosk.purple.purchase;

import com.raltalor.purple.android.kiosk.PurchaseFlow;

/**
 * Access through a subscription bought in the store. There is one shared instance.
 */
public class SubscriptionPurchaseFlow extends PurchaseFlow {
    public static final SubscriptionPurchaseFlow INSTANCE = new SubscriptionPurchaseFlow();

    private SubscriptionPurchaseFlow() {
    }
}
