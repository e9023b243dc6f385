/*
 * PricesListener that keeps a List of shelves, a Map and a PurchaseCallback from creation, then,
 * once onPricesLoaded delivers the results Map, passes all four to
 * PurchaseManagerImpl.notifyPrices.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.KioskPurchasesManager.PurchaseCallback;
import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy;

import java.util.List;
import java.util.Map;

final class PurchaseMapCallback implements BillingServiceStrategy.PricesListener {
    /**
     * Stored as given: the caller's List and Map are the same objects read when prices arrive, so
     * edits made before then are seen.
     */
    private final List shelves;
    private final Map valid;
    private final PurchaseCallback listener;

    private PurchaseMapCallback(List shelves, Map valid, PurchaseCallback listener) {
        this.shelves = shelves;
        this.valid = valid;
        this.listener = listener;
    }

    public static BillingServiceStrategy.PricesListener create(List shelves, Map valid, PurchaseCallback listener) {
        return new PurchaseMapCallback(shelves, valid, listener);
    }

    @Override
    public void onPricesLoaded(Map results) {
        PurchaseManagerImpl.notifyPrices(shelves, valid, listener, results);
    }
}
