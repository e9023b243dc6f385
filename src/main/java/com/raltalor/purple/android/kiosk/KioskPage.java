package com.raltalor.purple.android.kiosk;

import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy;
import com.raltalor.purple.android.kiosk.purple.model.network.Entitlement;

import javax.annotation.Nullable;

/**
 * Purchase listener whose methods all do nothing, so a subclass overrides only the events it
 * handles.
 */
public abstract class KioskPage implements KioskPurchasesManager.PurchaseUiListener {

    @Override
    public void onAuthRequired() {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onPurchaseFailed(String productId, BillingServiceStrategy.BillingListener.FailureReason reason) {
    }

    @Override
    public void onPurchaseCompleted(String productId, @Nullable Entitlement entitlement) {
    }

    @Override
    public void onDismissed() {
    }

    public void onEntitlementChanged(String productIdentifier, @Nullable Entitlement entitlement) {
    }

    public void onPurchasesUpdated() {
    }

    public void onRestoreFinished() {
    }

    public void onSubscriptionCodeActivated() {
    }

    public void onSubscriptionCodeRejected() {
    }

    public void onSubscriptionCodeFailed() {
    }

    public void onKioskInit() {
    }

    public void onKioskPause() {
    }

    public void onKioskStop() {
    }
}
