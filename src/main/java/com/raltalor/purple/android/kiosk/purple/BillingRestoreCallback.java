/*
 * Connects the billing strategy's prices callback to a restore. The manager, activity and product
 * ID are captured at creation. Once the prices arrive, they are passed with the price map to
 * PurchaseManagerImpl.restoreWithPrices. It has the same shape as the purchase callback but ends
 * in the restore path.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Activity;

import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy;

import java.util.Map;

final class BillingRestoreCallback implements BillingServiceStrategy.PricesListener {
    private final PurchaseManagerImpl owner;
    private final Activity activity;
    private final String productId;

    private BillingRestoreCallback(final PurchaseManagerImpl owner, final Activity activity,
    final String productId) {
        super();
        this.owner = owner;
        this.activity = activity;
        this.productId = productId;
    }

    public static BillingServiceStrategy.PricesListener create(final PurchaseManagerImpl owner, final Activity activity,
    final String productId) {
        return new BillingRestoreCallback(owner, activity, productId);
    }

    @Override
    public void onPricesLoaded(final Map publicationPrices) {
        PurchaseManagerImpl.restoreWithPrices(this.owner, this.activity, this.productId, publicationPrices);
    }
}
