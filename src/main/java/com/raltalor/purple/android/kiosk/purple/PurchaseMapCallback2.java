/*
 * A prices listener that completes a purchase lookup. It keeps the purchase list and the Rx
 * emitter. When the billing strategy reports publication prices, it passes the list, the emitter
 * and the price map to PurchaseManagerImpl.emitPurchases.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy;

import java.util.List;
import java.util.Map;

import rx.Emitter;

final class PurchaseMapCallback2 implements BillingServiceStrategy.PricesListener {
    private final List purchases;
    private final Emitter emitter;

    private PurchaseMapCallback2(final List purchases, final Emitter emitter) {
        this.purchases = purchases;
        this.emitter = emitter;
    }

    public static BillingServiceStrategy.PricesListener create(final List purchases, final Emitter emitter) {
        return new PurchaseMapCallback2(purchases, emitter);
    }

    @Override
    public void onPricesLoaded(final Map publicationPrices) {
        PurchaseManagerImpl.emitPurchases(this.purchases, this.emitter, publicationPrices);
    }
}
