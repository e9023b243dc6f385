/*
 * Exposes JavaScript entry points for subscription codes and purchases, each running its work
 * through an RxJava pipeline and answering by evaluating a script on the web view. The code
 * pipelines subscribe on the io scheduler and observe on the main thread, so the purchases manager
 * is called off the page's thread and the web view is touched only on the main thread. The static
 * helpers below produce each answer, and all of them quote the callback id with JSONObject.quote.
 * Every entry point uses the shared purchasesManager, so setPurchasesManager has to run before the
 * page calls in.
 */
package com.raltalor.purple.android.commons.view.webview;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;

import com.raltalor.purple.android.kiosk.KioskPage;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;
import com.raltalor.purple.android.kiosk.purple.model.network.Entitlement;
import com.raltalor.purple.android.kiosk.subscriptions.SubscriptionCodeResult;

import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The {@code _store} bridge: subscription codes and purchases for the page. Answers go back through
 * {@code window.purple.store._on...} with the page's callback id.
 */
public class StoreBridge {

    /**
     * Static so the static helpers below can log without an instance.
     */
    static final Logger logger = LoggerFactory.getLogger(StoreBridge.class);

    final PurpleWebView webView;

    /**
     * Set through setPurchasesManager and may be null. The JavaScript entry points use it without
     * checks, so it must be set before the page calls in.
     */
    @Nullable
    KioskPurchasesManager purchasesManager;

    public StoreBridge(PurpleWebView webView) {
        this.webView = webView;
    }

    public void setPurchasesManager(@Nullable KioskPurchasesManager purchasesManager) {
        this.purchasesManager = purchasesManager;
    }

    /**
     * Answers with the stored subscription codes as an array of strings. Any error yields an empty
     * array.
     */
    @JavascriptInterface
    public void getSubscriptionCodes(final String callbackId) {
        logger.debug("getSubscriptionCodes[callbackId={}]", callbackId);
        // onErrorResumeNext sits before the scheduler steps, so a failure anywhere in loading or
        // formatting is swapped for an answer with an empty array and the page's callback still
        // runs.
        Observable.from(purchasesManager.getSubscriptionCodes())
                .map(KioskEntryFunc.getInstance())
                .toList()
                .map(JsonArrayFromListFunc.getInstance())
                .map(ArrayByKeyFunc.create(callbackId))
                .onErrorResumeNext(ThrowableFunc.create(callbackId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ViewLoadAction.create(webView), ThrowableLoggerAction.getInstance());
    }

    static String arrayByKey(String callbackId, JSONArray codes) {
        // For callback id 7 and codes ["A","B"] this yields
        // window.purple.store._onSubscriptionCodesLoaded("7", ["A","B"]); the quoting escapes the
        // id, and the array prints as a JSON literal.
        return String.format("window.purple.store._onSubscriptionCodesLoaded(%s, %s);", JSONObject.quote(callbackId), codes);
    }

    static Observable handleThrowable(String callbackId, Throwable throwable) {
        logger.warn("Error getting subscription codes: {}", throwable.getMessage(), throwable);
        // Returns the empty-array answer as a one-item Observable, so it can stand in for the
        // failed stream.
        return Observable.just(arrayByKey(callbackId, new JSONArray()));
    }

    static void logThrowable(Throwable throwable) {
        // Only logs, so a failure at this stage leaves the page without an answer.
        logger.warn("Error answering the page: {}", throwable.getMessage(), throwable);
    }

    /**
     * Redeems the code together with the stored ones and answers with
     * {@code { "success": true|false }}.
     */
    @JavascriptInterface
    public void redeemSubscriptionCode(final String code, final String callbackId) {
        logger.debug("redeemSubscriptionCode[callbackId={}]", callbackId);
        // The single code becomes a one-element list and then a set, because the manager's
        // redeemCodes takes a HashSet.
        Observable.just(code)
                .map(SubscriptionFromStringFunc.getInstance())
                .toList()
                .map(ListToSetFunc.getInstance())
                .flatMap(PageSetStoreFunc.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubscriptionCodeResultAction.create(this, callbackId), ThrowableAction2.create(this, callbackId));
    }

    static Observable storePageSet(StoreBridge storeBridge, HashSet codes) {
        return storeBridge.purchasesManager.redeemCodes(codes);
    }

    static void handleSubscriptionCodeResult(StoreBridge storeBridge, String callbackId, SubscriptionCodeResult result) {
        // Success and failure both go to _onSubscriptionCodeRedeemed, so the page handles both
        // under one callback id.
        storeBridge.webView.evaluateJs(String.format("window.purple.store._onSubscriptionCodeRedeemed(%s, %s);", JSONObject.quote(callbackId), extractSubscriptionCode(result)));
    }

    static void handleError(StoreBridge storeBridge, String callbackId, Throwable throwable) {
        logger.warn("Error redeeming subscription code: {}", throwable.getMessage(), throwable);
        // Written as a fixed literal rather than through extractSubscriptionCode, since there is
        // no result to read on error.
        storeBridge.webView.evaluateJs(String.format("window.purple.store._onSubscriptionCodeRedeemed(%s, { \"success\": false });", JSONObject.quote(callbackId)));
    }

    /**
     * Removes the code from the stored ones and answers with {@code { "success": true|false }}.
     */
    @JavascriptInterface
    public void removeSubscriptionCode(final String code, final String callbackId) {
        logger.debug("removeSubscriptionCode[callbackId={}]", callbackId);
        // Follows the same list-to-set steps as redeeming, but answers under
        // _onSubscriptionCodeRemoved.
        Observable.just(code)
                .map(SubscriptionFromIdFunc.getInstance())
                .toList()
                .map(CollectionToSetFunc.getInstance())
                .flatMap(PageSetLoadFunc.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubscriptionCodeCallback.create(this, callbackId), ErrorCallback.create(this, callbackId));
    }

    static Observable loadPageSet(StoreBridge storeBridge, HashSet codes) {
        // Receives the one-element set built in removeSubscriptionCode.
        return storeBridge.purchasesManager.verifyCodes(codes);
    }

    /**
     * Emits each given entity paired with its store product info.
     */
    static Observable handleList(StoreBridge storeBridge, List issues) {
        return storeBridge.purchasesManager.observePurchases(issues);
    }

    /**
     * The subscription sold under the product id, or null.
     */
    @Nullable
    static Subscription resolveName(StoreBridge storeBridge, String productId) {
        return storeBridge.purchasesManager.findIssue(productId);
    }

    void callback(String callbackId, SubscriptionCodeResult result) {
        webView.evaluateJs(String.format("window.purple.store._onSubscriptionCodeRemoved(%s, %s);", JSONObject.quote(callbackId), extractSubscriptionCode(result)));
    }

    void callbackError(String callbackId, Throwable throwable) {
        logger.warn("Error removing subscription code: {}", throwable.getMessage(), throwable);
        // Mirrors handleError, with the removal callback name.
        webView.evaluateJs(String.format("window.purple.store._onSubscriptionCodeRemoved(%s, { \"success\": false });", JSONObject.quote(callbackId)));
    }

    static String extractSubscriptionCode(SubscriptionCodeResult result) {
        // The %s turns the boolean into true or false, giving for example { "success": true },
        // which the calling format strings insert as a JSON object.
        return String.format("{ \"success\": %s }", result.isSuccess());
    }

    /**
     * Starts the purchase of the issue and answers with {@code { "success": true|false }} once it
     * is bought or has failed. The purchase flow needs the main thread and the web view's
     * activity.
     */
    @JavascriptInterface
    public void purchase(final String issueId, final String callbackId) {
        logger.debug("purchase[issueId={}, callbackId={}]", issueId, callbackId);
        // subscribeOn the main thread makes emitString, and with it addListener and
        // launchPurchaseFlow, run on the main thread. BUFFER holds any emission until the
        // subscriber takes it.
        Observable.create(EmitterStringAction.create(this, issueId), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(NetworkResultAction.create(this, callbackId), ThrowableReportAction.create(this, callbackId));
    }

    /**
     * Emits the entitlement of the issue once it is bought, or fails when its purchase fails.
     */
    static void emitString(final StoreBridge storeBridge, final String issueId, final Emitter emitter) {
        final KioskPage page = new KioskPage() {
            @Override
            public void onPurchaseCompleted(String productId, @Nullable Entitlement entitlement) {
                // The listener hears about every purchase, so only callbacks for this issue's
                // product id settle this emitter.
                if (issueId.equals(productId)) {
                    // The entitlement may be null; onEntitlementLoaded does not read it.
                    emitter.onNext(entitlement);
                    emitter.onCompleted();
                }
            }

            @Override
            public void onPurchaseFailed(String productId, BillingServiceStrategy.BillingListener.FailureReason reason) {
                if (issueId.equals(productId)) {
                    // The failure reason goes into the message, so reportThrowable's log shows it.
                    emitter.onError(new IllegalStateException("Purchase failed: " + reason));
                }
            }
        };
        // the listener is removed again once the subscriber unsubscribes
        emitter.setCancellation(KioskActionRunner.create(storeBridge, page));
        // Registering before the flow starts means a completion reported right after launch still
        // reaches this listener.
        storeBridge.purchasesManager.addListener(page);
        // The web view's context is cast to Activity, so a web view created with any other context
        // fails at this cast.
        storeBridge.purchasesManager.launchPurchaseFlow((Activity) storeBridge.webView.getContext(), issueId);
    }

    static void runKioskAction(StoreBridge storeBridge, KioskPage page) throws Exception {
        // Runs as the emitter's cancellation, taking the purchase listener off the manager once
        // the subscriber unsubscribes.
        storeBridge.purchasesManager.removeListener(page);
    }

    static void onEntitlementLoaded(StoreBridge storeBridge, String callbackId, @Nullable Entitlement entitlement) {
        // The answer is always success true; no entitlement data reaches the page.
        storeBridge.webView.evaluateJs(String.format("window.purple.store._onPurchaseFinished(%s, { \"success\": true });", JSONObject.quote(callbackId)));
    }

    static void reportThrowable(StoreBridge storeBridge, String callbackId, Throwable throwable) {
        logger.warn("Error purchasing: {}", throwable.getMessage(), throwable);
        // Covers every error of the purchase stream, including the IllegalStateException from
        // onPurchaseFailed.
        storeBridge.webView.evaluateJs(String.format("window.purple.store._onPurchaseFinished(%s, { \"success\": false });", JSONObject.quote(callbackId)));
    }
}
