package com.raltalor.purple.android.kiosk;

import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy;
import com.raltalor.purple.android.kiosk.purple.model.network.Entitlement;

import javax.annotation.Nullable;

/**
 * Purchase listener that hands each event to its own named hook below. The hooks do nothing, so a
 * subclass overrides only the events it handles.
 */
public abstract class KioskPage implements KioskPurchasesManager.PurchaseUiListener {

    @Override
    public void onAuthRequired() {
        onSubscriptionCodeActivated();
    }

    @Override
    public void onCancelled() {
        onSubscriptionCodeRejected();
    }

    @Override
    public void onLoading() {
        onPurchasesUpdated();
        onRestoreFinished();
    }

    @Override
    public void onReady() {
        onKioskInit();
    }

    @Override
    public void onError() {
        onKioskPause();
    }

    @Override
    public void onRetry() {
        onKioskStop();
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onPurchaseFailed(String productId, BillingServiceStrategy.BillingListener.FailureReason reason) {
    }

    @Override
    public void onPurchaseCompleted(String productId, @Nullable Entitlement entitlement) {
        onEntitlementChanged(productId, entitlement);
    }

    @Override
    public void onDismissed() {
        onSubscriptionCodeFailed();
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
