package com.raltalor.purple.android.kiosk.purple.purchase;

import com.raltalor.purple.android.kiosk.PurchaseFlow;

/**
 * Access through a single issue bought in the store. There is one shared instance.
 */
public class SinglePurchaseFlow extends PurchaseFlow {
    public static final SinglePurchaseFlow INSTANCE = new SinglePurchaseFlow();

    private SinglePurchaseFlow() {
    }
}
