/*
 * Contract for a store billing backend. init3 comes first and registers the BillingListener that
 * later receives the init outcome, purchase success events and purchase failures. purchase,
 * subscribe and the price queries return nothing, so their results arrive through BillingListener
 * or PricesListener, the latter as a map of ProductInfo keyed by product id. restorePurchases
 * streams PurchaseRecords as an Observable, and getPurchaseData returns stored fields for one
 * product.
 */
package com.raltalor.purple.android.kiosk.purple.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface BillingServiceStrategy {

    void init3(Context context, BillingListener billingListener);

    void purchase(Activity activity, String productId);

    void subscribe(Activity activity, String productId);

    void getPrice(String productId, PurchaseKind purchaseKind, PricesListener listener);

    void getPrices(List<String> productIds, PurchaseKind purchaseKind, PricesListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    Observable<PurchaseRecord> restorePurchases();

    String getProviderName();

    Map<String, String> getPurchaseData(String productId);

    interface PricesListener {
        void onPricesLoaded(Map<String, ProductInfo> prices);
    }

    interface ProductInfo {
        String getTitle();

        String getDescription();

        Double getPrice();
    }

    interface BillingListener {

        /**
         * GoogleBillingService calls this with each PurchaseSuccessEvent, including direct
         * subscription successes.
         */
        void addListener(PurchaseSuccessEvent event);

        enum FailureReason {
            CANCELLED, BILLING_UNAVAILABLE, UNKNOWN
        }

        void onPurchaseFailure(String pendingSku, FailureReason reason);

        void onInitFinished(boolean isSuccess);
    }

}
