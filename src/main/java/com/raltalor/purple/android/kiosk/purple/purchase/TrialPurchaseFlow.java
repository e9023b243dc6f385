package com.raltalor.purple.android.kiosk.purple.purchase;

import com.raltalor.purple.android.kiosk.PurchaseFlow;

/**
 * Access through a trial of the magazine. There is one shared instance.
 */
public class TrialPurchaseFlow extends PurchaseFlow {
    public static final TrialPurchaseFlow INSTANCE = new TrialPurchaseFlow();

    private TrialPurchaseFlow() {
    }
}
