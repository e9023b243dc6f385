/*
 * Implements com.github.jberkel.pay.me.a.c so that each call of a() forwards its two arguments to
 * the static GoogleBillingService.onPurchasesFetched. The list, latch and completion are captured
 * by create.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Passes the billing result on to the billing connection, together with the captured list, latch and callback.
 */
final class PurchaseCallback implements com.github.jberkel.pay.me.a.c {

    /**
     * These are fixed at creation, so every a() call on one instance passes the same list, latch
     * and completion.
     */
    private final List items;
    private final CountDownLatch latch;
    private final GoogleBillingService.BillingRequest.Completion purchaseTypesCallback;

    private PurchaseCallback(List items, CountDownLatch latch, GoogleBillingService.BillingRequest.Completion purchaseTypesCallback) {
        this.items = items;
        this.latch = latch;
        this.purchaseTypesCallback = purchaseTypesCallback;
    }

    /**
     * The private constructor leaves create as the only way in, and it returns the interface type.
     */
    public static com.github.jberkel.pay.me.a.c create(List items, CountDownLatch latch, GoogleBillingService.BillingRequest.Completion purchaseTypesCallback) {
        return new PurchaseCallback(items, latch, purchaseTypesCallback);
    }

    @Override
    public void a(com.github.jberkel.pay.me.c billingResult, com.github.jberkel.pay.me.model.a_2 purchaseDetails) {
        GoogleBillingService.onPurchasesFetched(items, latch, purchaseTypesCallback, billingResult, purchaseDetails);
    }
}
