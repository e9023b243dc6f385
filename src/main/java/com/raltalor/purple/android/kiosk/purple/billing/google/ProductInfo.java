/*
 * Copies three values from the given skuDetails object once, at construction, and serves them as
 * the price, title and description of BillingServiceStrategy.ProductInfo.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy;

class ProductInfo implements BillingServiceStrategy.ProductInfo {

    private final double price;

    private final String title;

    private final String description;

    ProductInfo(com.github.jberkel.pay.me.model.b skuDetails) {
        // the price is delivered in micro units
        this.price = (double) skuDetails.c() / 1000000;
        this.title = skuDetails.d();
        this.description = skuDetails.b();
    }

    @Override
    public Double getPrice() {
        return this.price;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getDescription() {
        return this.description;
    }
}
