/*
 * Billing backend with provider name "google" that runs each operation as a BillingRequest, one at
 * a time. enqueue either posts a request to a main-looper Handler or holds it in a PriorityQueue
 * ordered by RequestType and then age, and the busy flag marks that a request is running. init3
 * must run first; it keeps busy set until the connection callback in ConnectionListenerFactory
 * marks the service initialized and calls finishRequest, which releases the next queued request.
 * Purchase outcomes arrive in a(result, purchase), price answers in ProductDetailsCallback, and
 * restored purchases are saved as JSON that RestoreCallable replays when offline.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.github.jberkel.pay.me.b_2;
import com.github.jberkel.pay.me.model.ItemType;
import com.github.jberkel.pay.me.model.Purchase;
import com.google.gson.Gson;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl;
import com.raltalor.purple.android.commons.persistence.KeyValueStore;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseKind;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseRecord;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseSuccessEvent;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseType;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class GoogleBillingService implements com.github.jberkel.pay.me.a.a_2, BillingServiceStrategy {
    static final Logger LOG = LoggerFactory.getLogger(GoogleBillingService.class);
    /**
     * Encodes the purchase JSON to bytes before Base64 in ReceiptPersister.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Set only by the connection callback; enqueue's direct-post branch requires it.
     */
    final AtomicBoolean initialized = new AtomicBoolean();
    /**
     * Shared with RestoreCallable so receipts are written and read by the same Gson.
     */
    final Gson gson;
    /**
     * Package-private for RestoreCallable; holds the receipts JSON and the per-product purchase
     * strings.
     */
    PersistentDataService dataService;
    /**
     * Null until init3; ensureInitialized throws while it is null.
     */
    b_2 billingHelper;
    /**
     * Package-private so ConnectionListenerFactory can report the init outcome.
     */
    BillingListener mBillingListener;
    private Context context;
    private ConnectivityService connectivityService;
    /**
     * True while a posted request has not finished, and from init3 until the connection callback;
     * requests arriving meanwhile wait in pendingRequests.
     */
    private final AtomicBoolean busy;
    /**
     * Polled in BillingRequest.compareTo order: lowest RequestType ordinal first, then the oldest.
     */
    private final PriorityQueue<BillingRequest> pendingRequests;
    /**
     * Every request runs on the main looper, whichever thread enqueued it.
     */
    private final Handler mainHandler;
    /**
     * Product of the purchase flow in progress; the failure branch of a(result, purchase) has no
     * purchase object, so it reports this id, and both branches reset it to empty.
     */
    private String pendingProductId;

    public GoogleBillingService() {
        this.busy = new AtomicBoolean();
        this.pendingRequests = new PriorityQueue();
        this.pendingProductId = "";
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.gson = new Gson();
    }

    @Override
    public void init3(Context context, BillingListener listener) {
        LOG.debug("init[context={}, billingListener={}]", context, listener);
        // initialized is set only in the connection callback, so this guard rejects calls made
        // after the connection has reported.
        if (!this.initialized.get()) {
            // Setting busy before starting the connection makes later enqueue calls queue instead
            // of post until finishRequest runs.
            this.busy.set(true);
            this.context = context;
            this.mBillingListener = listener;
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            this.connectivityService = new ConnectivityServiceImpl(context, (ConnectivityManager)context.getSystemService("connectivity"));
            this.dataService = new KeyValueStore(context.getResources(), PreferenceManager.getDefaultSharedPreferences(context));
            // createHelper reads this.context, so context must be assigned above before this call.
            this.billingHelper = this.createHelper(new ReceiptPersister(this.dataService));
            this.billingHelper.a(ConnectionListenerFactory.create(this));
        } else {
            LOG.warn("Trying to init GoogleBillingService multiple times");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOG.debug("handleActivityResult[requestCode={}, resultCode={}, data={}]", new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
        // Throws IllegalStateException when init3 has not created the helper.
        this.ensureInitialized();
        if (this.billingHelper != null) {
            this.billingHelper.a(requestCode, resultCode, data);
        }

    }

    /**
     * Outcome handler for the purchase flow, passed as this in launchPurchaseFlow. When result.c()
     * is true and a purchase is present, the listener gets a success event with purchase.b() as
     * product id and purchase.a() mapped to a PurchaseKind; otherwise it gets onPurchaseFailure
     * with pendingProductId and a reason from toFailureReason.
     */
    @Override
    public void a(com.github.jberkel.pay.me.c result, Purchase purchase) {
        if (result.c() && purchase != null) {
            PurchaseKind kind = PurchaseTypeMapper.toPurchaseKind(purchase.a());
            PurchaseSuccessEvent successEvent = new PurchaseSuccessEvent(purchase.b(), kind);
            this.mBillingListener.addListener(successEvent);
        } else {
            BillingListener.FailureReason reason = toFailureReason(result);
            this.mBillingListener.onPurchaseFailure(this.pendingProductId, reason);
        }

        // Runs on both branches; finishRequest clears the busy flag the PURCHASE request left set,
        // so the next queued request can start.
        this.pendingProductId = "";
        this.finishRequest();
    }

    @Override
    public String getProviderName() {
        return "google";
    }

    @Override
    public void getPrice(String productId, PurchaseKind kind, PricesListener listener) {
        LOG.debug("getPrice[productId={}, kind={}, listener={}]", new Object[]{productId, kind, listener});
        // PRICE_SINGLE has ordinal 0, so this single-id query is polled ahead of queued requests
        // of every other type.
        this.queryPrices(Collections.singletonList(productId), listener, RequestType.PRICE_SINGLE);
    }

    @Override
    public void getPrices(List<String> productIds, PurchaseKind kind, PricesListener listener) {
        LOG.debug("getPrices[productIds={}, kind={}, listener={}]", new Object[]{productIds.size(), kind, listener});
        // PRICE_MULTIPLE has the highest ordinal, so a batch query waits behind every queued
        // purchase, restore and single-price request.
        this.queryPrices(productIds, listener, RequestType.PRICE_MULTIPLE);
    }

    @Override
    public Observable<PurchaseRecord> restorePurchases() {
        // Offline, the last saved receipts are replayed through RestoreCallable; online, a RESTORE
        // request is queued and its result replaces the saved receipts.
        // subscribeOn(Schedulers.io()) keeps the blocking await off the main thread, where the
        // queued request itself must run; awaiting on the main thread would keep that request from
        // ever running.
        return !this.connectivityService.isConnected() ? this.restoreObservable() : Observable.create(new Observable.OnSubscribe<PurchaseRecord>() {
            @Override
            public void call(final Subscriber<? super PurchaseRecord> subscriber) {
                // countDown on the main thread after the list is filled and await here also make
                // the filled list visible to this io thread.
                final CountDownLatch latch = new CountDownLatch(1);
                final List<PurchaseRecord> receipts = new ArrayList();
                BillingRequest request = new GoogleBillingService.BillingRequest(GoogleBillingService.this, RequestType.RESTORE) {
                    @Override
                    protected void execute(GoogleBillingService.BillingRequest.Completion completion) {
                        GoogleBillingService.LOG.debug("executing restore");
                        if (GoogleBillingService.this.billingHelper != null) {
                            // PurchaseCallback receives the same list, latch and completion that
                            // onPurchasesFetched below takes.
                            GoogleBillingService.this.billingHelper.a(PurchaseCallback.create(receipts, latch, completion));
                        } else {
                            // Without a helper the latch is still released, so an empty list is
                            // saved, replacing earlier stored receipts, and the subscriber just
                            // completes.
                            latch.countDown();
                            completion.onDone();
                        }

                    }
                };
                // If another request holds busy, this one waits its turn while the io thread
                // blocks in await.
                GoogleBillingService.this.enqueue(request);

                try {
                    // wait until the queued restore request has collected the purchases
                    latch.await();
                    // Receipts are saved before any are emitted, so a later offline restore
                    // replays this list even if the subscriber stops early.
                    GoogleBillingService.this.saveReceipts(receipts);

                    for (PurchaseRecord receipt : receipts) {
                        subscriber.onNext(receipt);
                    }

                    subscriber.onCompleted();
                } catch (InterruptedException e) {
                    // On interrupt nothing is saved and the subscriber gets the error.
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void purchase(final Activity activity, final String productId) {
        // This request never calls completion; busy stays set until a(result, purchase) calls
        // finishRequest.
        this.enqueue(new BillingRequest(this, RequestType.PURCHASE) {
            @Override
            protected void execute(GoogleBillingService.BillingRequest.Completion completion) {
                GoogleBillingService.this.launchPurchaseFlow(activity, productId, ItemType.INAPP);
            }
        });
    }

    @Override
    public void subscribe(final Activity activity, final String productId) {
        this.enqueue(new BillingRequest(this, RequestType.PURCHASE) {
            @Override
            protected void execute(GoogleBillingService.BillingRequest.Completion completion) {
                // When productId equals the value of com.github.jberkel.pay.me.model.c.a.a(), the
                // listener gets a SUBSCRIPTION success event at once and no flow is launched.
                if (productId.equals(com.github.jberkel.pay.me.model.c.a.a())) {
                    GoogleBillingService.this.mBillingListener.addListener(new PurchaseSuccessEvent(productId, PurchaseKind.SUBSCRIPTION));
                    return;
                }

                GoogleBillingService.this.launchPurchaseFlow(activity, productId, ItemType.SUBS);
            }
        });
    }

    @Override
    public Map<String, String> getPurchaseData(String productId) {
        // stored as "<receipt>###<signature>"
        String[] split = this.dataService.getString(productId, "").split("###");
        Map<String, String> data = new HashMap();
        // Exactly two parts are required; with nothing stored the empty default splits into one
        // part, so the map comes back empty.
        if (split.length == 2) {
            data.put("receipt", split[0]);
            data.put("signature", split[1]);
            data.put("productId", productId);
        }

        return data;
    }

    /**
     * Uses this.context, which only init3 assigns.
     */
    @Nonnull
    private b_2 createHelper(com.github.jberkel.pay.me.b.b persister) {
        return new b_2(this.context, persister);
    }

    /**
     * Both price entry points queue through here; the request type only sets the queue priority.
     */
    private void queryPrices(final List<String> productIds, final PricesListener listener, RequestType requestType) {
        this.enqueue(new BillingRequest(this, requestType) {
            @Override
            protected void execute(GoogleBillingService.BillingRequest.Completion completion) {
                ProductDetailsCallback callback = new ProductDetailsCallback(listener, completion);
                if (GoogleBillingService.this.billingHelper != null) {
                    // The same id list is passed as both list arguments; ProductDetailsCallback
                    // forwards the answer and calls completion.
                    GoogleBillingService.this.billingHelper.a(true, productIds, productIds, callback);
                } else {
                    // Collections.emptyMap() is immutable, unlike the HashMap
                    // ProductDetailsCallback delivers; calling onDone keeps the queue moving when
                    // there is no helper.
                    listener.onPricesLoaded(Collections.emptyMap());
                    completion.onDone();
                }

            }
        });
    }

    /**
     * Once initialized, a caller that flips busy from false to true owns the slot and posts its
     * request directly. Otherwise the request is queued and, if busy is false (for example before
     * init3 has run), processNextRequest posts the queue head, which may be a different request of
     * higher priority.
     */
    private void enqueue(BillingRequest request) {
        if (this.initialized.get() && this.busy.compareAndSet(false, true)) {
            this.mainHandler.post(request);
        } else {
            this.pendingRequests.add(request);
            if (!this.busy.get()) {
                this.processNextRequest();
            }
        }

    }

    /**
     * ensureInitialized throws IllegalStateException when billingHelper is null, and that
     * exception is raised inside the posted request on the main thread.
     */
    private void launchPurchaseFlow(Activity activity, String productId, ItemType type) {
        this.ensureInitialized();
        // Saved before launching so that a failure outcome can still name the product.
        this.pendingProductId = productId;
        if (this.billingHelper != null) {
            // Passes this service, which implements a(result, purchase), together with the
            // activity, product id, item type, 0 and null.
            this.billingHelper.a(activity, productId, type, 0, this, (String) null);
        } else {
            LOG.warn("No IabHelper available");
            this.processNextRequest();
        }

    }

    /**
     * Does nothing while busy; otherwise busy becomes true only if a request was polled, so an
     * empty queue leaves it false and the next enqueue can post directly.
     */
    private void processNextRequest() {
        if (!this.busy.get()) {
            Runnable runnable = (Runnable) this.pendingRequests.poll();
            boolean isNonNull = runnable != null;
            this.busy.set(isNonNull);
            if (isNonNull) {
                this.mainHandler.post(runnable);
            }
        }

    }

    /**
     * Replaces the whole list under the key RestoreCallable reads with the latest online restore.
     */
    private void saveReceipts(List<PurchaseRecord> receipts) {
        String json = this.gson.toJson(receipts);
        this.dataService.putString("GOOGLE_BILLING_PURCHASE_RECEIPTS", json);
    }

    /**
     * Adds one PurchaseRecord per purchase in inventory.b() when result.c() is true and inventory
     * is non-null; otherwise the list is left as it was. The latch is counted down before
     * completion.onDone on both branches, releasing the waiting restore subscriber.
     */
    static void onPurchasesFetched(List<PurchaseRecord> receipts, CountDownLatch latch, BillingRequest.Completion completion,
            com.github.jberkel.pay.me.c result, com.github.jberkel.pay.me.model.a_2 inventory) {
        if (result.c() && inventory != null) {
            for (Purchase purchase : inventory.b()) {
                PurchaseType type = PurchaseTypeMapper.toPurchaseType(purchase.a());
                receipts.add(new PurchaseRecord(purchase.b(), type));
            }
        }
        latch.countDown();
        completion.onDone();
    }

    private Observable<PurchaseRecord> restoreObservable() {
        // defer runs RestoreCallable once per subscription, so each subscriber reads the receipts
        // saved at that moment.
        return Observable.defer(RestoreCallable.create(this));
    }

    /**
     * billingHelper is assigned only in init3.
     */
    private void ensureInitialized() throws IllegalStateException {
        if (this.billingHelper == null) {
            throw new IllegalStateException("IAB is not initialized. You must call init() before.");
        }
    }

    /**
     * Package-private for ConnectionListenerFactory; busy must be cleared first, since
     * processNextRequest does nothing while it is set.
     */
    final void finishRequest() {
        this.busy.set(false);
        this.processNextRequest();
    }

    /**
     * Only USER_CANCELED and BILLING_UNAVAILABLE get their own reasons; every other value of
     * result.a() becomes UNKNOWN.
     */
    private static BillingListener.FailureReason toFailureReason(com.github.jberkel.pay.me.c result) {
        BillingListener.FailureReason reason;
        switch (result.a()) {
            case USER_CANCELED:
                reason = BillingListener.FailureReason.CANCELLED;
                break;
            case BILLING_UNAVAILABLE:
                reason = BillingListener.FailureReason.BILLING_UNAVAILABLE;
                break;
            default:
                reason = BillingListener.FailureReason.UNKNOWN;
        }

        return reason;
    }

    /**
     * Queued unit of work: run() builds a Completion for the service and calls execute, and
     * compareTo gives the PriorityQueue its order.
     */
    abstract static class BillingRequest implements Comparable<BillingRequest>, Runnable {
        private final GoogleBillingService service;
        private final RequestType requestType;
        private final long timestamp;

        BillingRequest(GoogleBillingService service, RequestType requestType) {
            this.service = service;
            this.requestType = requestType;
            // nanoTime is monotonic, so it orders requests of one type by creation even if the
            // wall clock changes.
            this.timestamp = System.nanoTime();
        }

        @Override
        public final void run() {
            this.execute(ServiceCallback.create(this.service));
        }

        /**
         * The price and restore requests call completion.onDone() on every path; purchase requests
         * never call it, and for them the purchase callback a(result, purchase) calls
         * finishRequest instead.
         */
        protected abstract void execute(BillingRequest.Completion completion);

        /**
         * Equal only for the same concrete class, timestamp, service and type; each anonymous
         * request subclass is its own class, so requests built at different call sites never
         * compare equal.
         */
        @Override
        public boolean equals(Object o) {
            boolean equal = false;
            if (this == o) {
                equal = true;
            } else {
                if (o != null && this.getClass() == o.getClass()) {
                    GoogleBillingService.BillingRequest that = (GoogleBillingService.BillingRequest) o;
                    if (this.timestamp != that.timestamp) {
                        return false;
                    }

                    if (this.service != null) {
                        if (!this.service.equals(that.service)) {
                            return false;
                        }
                    } else if (that.service != null) {
                        return false;
                    }

                    equal = this.requestType == that.requestType;
                }

            }
            return equal;
        }

        @Override
        public int hashCode() {
            int result = this.service != null ? this.service.hashCode() : 0;
            int result1 = 31 * result + (this.requestType != null ? this.requestType.hashCode() : 0);
            // Folds the 64-bit timestamp into an int by XOR of its high and low halves, as
            // Long.hashCode does.
            result1 = 31 * result1 + (int) (this.timestamp ^ this.timestamp >>> 32);
            return result1;
        }

        @Override
        public int compareTo(GoogleBillingService.BillingRequest right) {
            return this.compareOrder(right);
        }

        // lower request type ordinal first, then the older request
        public int compareOrder(GoogleBillingService.BillingRequest right) {
            // Math.signum reduces each difference to -1, 0 or 1. For example, PURCHASE (1) against
            // RESTORE (2) gives -1, so the purchase is polled first, and of two PURCHASE requests
            // the one with the smaller timestamp comes first.
            return right.requestType == this.requestType ? (int) Math.signum((double) (this.timestamp - right.timestamp)) : (int) Math.signum((double) (this.requestType.ordinal() - right.requestType.ordinal()));
        }

        interface Completion {
            void onDone();
        }
    }

    /**
     * Turns a price query answer into a map for the PricesListener, then calls completion on both
     * paths so the queue advances.
     */
    private static class ProductDetailsCallback implements com.github.jberkel.pay.me.a.c {
        private final PricesListener listener;
        private final BillingRequest.Completion completion;

        ProductDetailsCallback(PricesListener listener, BillingRequest.Completion completion) {
            this.listener = listener;
            this.completion = completion;
        }

        @Override
        public void a(com.github.jberkel.pay.me.c result, com.github.jberkel.pay.me.model.a_2 inv) {
            // A null inventory yields an empty map rather than an error.
            if (inv == null) {
                this.listener.onPricesLoaded(new HashMap());
                this.completion.onDone();
            } else {
                Collection<com.github.jberkel.pay.me.model.b> details = inv.a();
                Map<String, ProductInfo> map = new HashMap(details.size());

                for (com.github.jberkel.pay.me.model.b detail : details) {
                    // Keyed by detail.a(). The fully qualified name picks the google package's
                    // ProductInfo class, because the simple name here resolves to the
                    // BillingServiceStrategy.ProductInfo interface the enclosing class inherits.
                    map.put(detail.a(), new com.raltalor.purple.android.kiosk.purple.billing.google.ProductInfo(detail));
                }

                this.listener.onPricesLoaded(map);
                this.completion.onDone();
            }

        }
    }

    /**
     * Stores each purchase passed to a(purchasedData, signature) under the productId from its
     * JSON, in the format getPurchaseData splits.
     */
    private static class ReceiptPersister implements com.github.jberkel.pay.me.b.b {
        private final PersistentDataService dataService;

        ReceiptPersister(PersistentDataService dataService) {
            this.dataService = dataService;
        }

        @Override
        public boolean a(String purchasedData, String signature) {
            try {
                // optString doesn't throw when productId is missing, so only invalid JSON reaches
                // the catch.
                String productId = (new JSONObject(purchasedData)).optString("productId");
                this.savePurchase(productId, purchasedData, signature);
            } catch (JSONException e) {
                GoogleBillingService.LOG.error("Could not persist purchase. Ignoring...", e);
            }

            // Returns true even when parsing failed and nothing was stored.
            return true;
        }

        private void savePurchase(String productId, String purchasedData, String signature) {
            // Flag 8 is Base64.URL_SAFE; Base64 output never contains '#', so the "###" separator
            // can't occur inside either value.
            String productValue = Base64.encodeToString(purchasedData.getBytes(GoogleBillingService.UTF8), 8);
            // The signature is decoded as standard Base64 (flag 0) and re-encoded URL-safe,
            // matching the receipt's encoding.
            String signatureValue = Base64.encodeToString(Base64.decode(signature, 0), 8);
            this.dataService.putString(productId, productValue + "###" + signatureValue);
        }
    }

    /**
     * Declaration order is queue priority: compareOrder compares ordinals, so moving a constant
     * changes which requests run first.
     */
    static enum RequestType {
        PRICE_SINGLE,
        PURCHASE,
        RESTORE,
        PRICE_MULTIPLE
    }
}
