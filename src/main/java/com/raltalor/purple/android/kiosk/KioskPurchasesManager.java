/*
 * Declares the kiosk's purchase and subscription-code operations: checking and launching purchases
 * for issues and publications, keeping a set of stored codes, redeeming or verifying codes, and
 * reporting progress to registered PurchaseUiListener instances. Launch methods take an Activity,
 * and handleActivityResult accepts that Activity's result arguments. Reactive variants return rx
 * Observable or Completable, while purchaseWithCallback reports per-purchase outcomes to a
 * PurchaseCallback.
 */
package com.raltalor.purple.android.kiosk;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;

import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;
import com.raltalor.purple.android.kiosk.purple.model.network.Entitlement;
import com.raltalor.purple.android.kiosk.subscriptions.SubscriptionCodeResult;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import rx.Completable;
import rx.Observable;

public interface KioskPurchasesManager {

    void addListener(PurchaseUiListener listener);

    void removeListener(PurchaseUiListener listener);

    /**
     * May return null, so callers must check the Subscription before using it.
     */
    @Nullable
    Subscription findIssue(final String issueId);

    boolean canPurchase(final Publication issue);

    void launchPurchaseFlow(final Activity activity, final String issueId);

    boolean isIssuePurchased(final String issueId);

    boolean isPurchaseAvailable(final Publication publication);

    void refresh();

    /**
     * Accepts the request code, result code and Intent of an Activity result, so the host Activity
     * can hand them on after a flow launched with it returns.
     */
    void handleActivityResult(final int requestCode, final int resultCode, final Intent data);

    @Nullable
    Subscription findPurchase(final Publication publication);

    void addSubscriptionCode(final SubscriptionCode code);

    public void removeSubscriptionCode(final SubscriptionCode code);

    /**
     * SubscriptionCode equality uses only the upper-cased code, so codes that differ only in case
     * or time count as one entry in this Set.
     */
    public Set<SubscriptionCode> getSubscriptionCodes();

    public void clearCache();

    void launchSubscriptionFlow(final Activity activity, final String issueId);

    /**
     * Each emitted Pair joins an IssueEntity with its billing ProductInfo; the wildcard lets
     * callers pass a list of any IssueEntity subtype.
     */
    Observable<Pair<IssueEntity, BillingServiceStrategy.ProductInfo>> observePurchases(final List<? extends IssueEntity> issueEntities);

    PurchaseFlow getPurchaseFlow(final Publication publication);

    void purchaseWithCallback(final IssueEntity issueEntity, final PurchaseCallback callback);

    void addObserver(final PurchaseUiListener listener);

    @Nullable
    List<Issue> getIssueItems(final String issueId);

    /**
     * Redeem and verify both take a Set, so duplicate codes (equal by code, ignoring time) are
     * already collapsed before the call.
     */
    Observable<SubscriptionCodeResult> redeemCodes(Set<SubscriptionCode> codes);

    Observable<SubscriptionCodeResult> verifyCodes(Set<SubscriptionCode> codes);

    /**
     * The Completable only signals completion or an error; it carries no value.
     */
    Completable syncPurchase(Shelf shelf);

    /**
     * UI-facing callbacks, registered through addListener or addObserver and removed with
     * removeListener.
     */
    interface PurchaseUiListener {

        void onAuthRequired();

        void onCancelled();

        void onLoading();

        void onReady();

        void onError();

        void onRetry();

        void onClose();

        void onPurchaseFailed(final String issueId, BillingServiceStrategy.BillingListener.FailureReason failureReason);

        /**
         * The entitlement is Nullable, so listeners must handle a completed purchase that carries
         * none.
         */
        void onPurchaseCompleted(final String issueId, @Nullable final Entitlement entitlement);

        void onDismissed();
    }

    /**
     * Receives the outcome of purchaseWithCallback and separates a fresh purchase from a restored
     * one.
     */
    public interface PurchaseCallback {

        void onPurchased(final IssueEntity issueEntity);

        void onRestored(final IssueEntity entity);
    }
}
