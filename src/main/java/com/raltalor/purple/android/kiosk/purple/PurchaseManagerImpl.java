/*
 * Tracks which purchase flows unlock each issue or publication, and runs the in-app, subscription,
 * subscription-code and entitlement paths that fill in that state. A shelf sync clears the
 * in-memory maps and indexes the shelf's subscriptions and purchasable paid issues. It then runs
 * code, billing-restore and entitlement checks whose responses record flows per issue id through
 * addKind. Billing results come back through the BillingListener callbacks, and subscription codes
 * are kept as JSON in persistent storage. Most outcomes reach UI listeners as a snapshot of the
 * listener set posted to the main thread. The static methods that take an owner work directly on
 * that instance's package-visible maps.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.VisibleForTesting;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.PurchaseFlow;
import com.raltalor.purple.android.kiosk.SubscriptionCode;
import com.raltalor.purple.android.kiosk.purple.analytics.events.IssuePurchaseCancelledEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.events.IssuePurchasedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.events.SubscriptionCodeActivatedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.events.SubscriptionCodeDeactivatedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.events.SubscriptionPurchaseCancelledEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.events.SubscriptionPurchasedEvent;
import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseKind;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseRecord;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseSuccessEvent;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseType;
import com.raltalor.purple.android.kiosk.purple.failures.ServiceException;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementModel;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementPlaceholder;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;
import com.raltalor.purple.android.kiosk.purple.model.network.Entitlement;
import com.raltalor.purple.android.kiosk.purple.purchase.EntitlementPurchaseFlow;
import com.raltalor.purple.android.kiosk.purple.purchase.SinglePurchaseFlow;
import com.raltalor.purple.android.kiosk.purple.purchase.SubscriptionCodePurchaseFlow;
import com.raltalor.purple.android.kiosk.purple.purchase.SubscriptionPurchaseFlow;
import com.raltalor.purple.android.kiosk.purple.purchase.TrialPurchaseFlow;
import com.raltalor.purple.android.kiosk.purple.subscriptions.SubscriptionItem;
import com.raltalor.purple.android.kiosk.subscriptions.SubscriptionCodeResult;

import de.psdev.asyncotto.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Emitter;
import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PurchaseManagerImpl implements KioskPurchasesManager, BillingServiceStrategy.BillingListener
{

    /**
     * Shared logger for the instance methods and the static helpers, which have no instance of
     * their own to log through.
     */
    static final Logger LOG = LoggerFactory.getLogger(PurchaseManagerImpl.class);

    /**
     * Billing backend used for price lookups, launching purchases, restoring purchases and reading
     * purchase data. The constructor registers this manager with it as the listener.
     */
    final BillingServiceStrategy billingStrategy;

    /**
     * Server-side checker that turns receipts, codes or access tokens into an Entitlement response
     * listing the issue ids it unlocks.
     */
    final SubscriptionChecker subscriptionChecker;

    /**
     * May be null, so every tracking call below is guarded by a null check.
     */
    @Nullable
    final KioskTrackingService trackingService;

    final EventBus eventBus;

    /**
     * Maps an issue or publication id to the set of flows that unlock it. Callers write issue ids
     * here even though the field is named for product ids. getPurchaseKind picks one flow from
     * each set by a fixed priority.
     */
    final Map<String, Set<PurchaseFlow>> kindsByProductId;

    /**
     * Billing product id to the purchasable paid issues sold under it. applyKindToItems reads it
     * to unlock those issues after a one-off purchase.
     */
    final Map<String, List<com.raltalor.purple.android.kiosk.purple.model.entity.Issue>>
            activeItemsByProductId;

    /**
     * Product id to Subscription. It holds the shelf's subscriptions plus the objects that
     * checkSubscription registers, keyed by their product id (for example "subscriptionCode" or
     * "entitlement").
     */
    final Map<String, Subscription> subscriptionsByProductId;

    /**
     * Reverse index from an unlocked issue id to the subscription product ids whose check listed
     * it. findPurchase walks it back to a Subscription.
     */
    final Map<String, Set<String>> productIdsBySubscription;

    /**
     * Product info cached when a purchase or subscription flow is launched. The success handler
     * reads it later to attach a price to tracking events.
     */
    final Map<String, com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy.ProductInfo>
            billingDetailsByProductId;

    /**
     * Filled exactly like activeItemsByProductId in subscribeIssue, but read only when tracking
     * purchase and cancellation events.
     */
    final Map<String, List<IssueEntity>> itemsByProductId;

    /**
     * Product ids or check sources confirmed as active, either by a valid entitlement or by a
     * successful subscription purchase check. isIssuePurchased only reads this set.
     */
    final Set<String> activeCodes;

    /**
     * Bound to the main looper, so every runOnMainThread post runs on the UI thread.
     */
    private final Handler mainHandler;

    /**
     * Copy-on-write set: add and remove never disturb an iteration already in progress, and each
     * notify method copies it before posting.
     */
    private final Set<PurchaseUiListener> listeners;

    private final KioskConfigurationManager configManager;

    private final PersistentDataService persistentData;

    private final Gson gson;

    private final EntitlementManager entitlementManager;

    /**
     * Wires the collaborators and creates empty caches, which stay empty until the first
     * syncPurchase. It registers with billing and finishes by migrating legacy code storage, so
     * later code reads only see the current key.
     */
    public PurchaseManagerImpl(final Context context, final KioskConfigurationManager configManager, final BillingServiceStrategy billingStrategy,
                               final SubscriptionChecker subscriptionChecker, final PersistentDataService persistentData, final EntitlementManager entitlementManager,
                               final EventBus eventBus, final @Nullable KioskTrackingService trackingService)
    {
        this.configManager = configManager;
        this.billingStrategy = billingStrategy;
        this.subscriptionChecker = subscriptionChecker;
        this.persistentData = persistentData;
        this.entitlementManager = entitlementManager;
        this.eventBus = eventBus;
        this.trackingService = trackingService;
        // This Gson instance both reads and writes the stored code set and also parses the legacy
        // JSON sets during migration. The registered deserializer controls how a SubscriptionCode
        // is rebuilt from JSON.
        gson = new GsonBuilder().registerTypeAdapter(SubscriptionCode.class, new SubscriptionCode.Deserializer()).create();
        mainHandler = new Handler(Looper.getMainLooper());
        kindsByProductId = new HashMap<>();
        activeItemsByProductId = new HashMap<>();
        itemsByProductId = new HashMap<>();
        subscriptionsByProductId = new HashMap<>();
        productIdsBySubscription = new HashMap<>();
        billingDetailsByProductId = new HashMap<>();
        activeCodes = new HashSet<>();
        listeners = new CopyOnWriteArraySet<>();
        // Passes this instance as the BillingListener, so purchase results may arrive through
        // addListener(PurchaseSuccessEvent) and onPurchaseFailure as soon as billing is set up.
        this.billingStrategy.init3(context, this);
        // Runs before any caller can read codes, so getSubscriptionCodes already sees the merged
        // legacy codes.
        migrateLegacyCodes();
    }

    /**
     * Rebuilds the purchase state for a shelf. A dependency stream built from this manager and the
     * shelf runs in parallel with four local syncs, and the completion action runs on the main
     * thread.
     */
    @Override
    public Completable syncPurchase(final Shelf shelf)
    {
        final Completable dependencyStream = Completable.create(OwnerCompletableAction.create(this, shelf));
        final Action1<Throwable> errorAction = ErrorLogAction.instance();
        // Each local sync turns its error into completion, three of them after logging through
        // ErrorLogAction. One failed check therefore cannot cancel the others or fail the whole
        // sync. Errors from verifyLogin are dropped without logging.
        final Completable localStream = Completable.merge(
                syncSubscriptionCodes().doOnError(errorAction).onErrorComplete(),
                syncBillingPurchases().doOnError(errorAction).onErrorComplete(),
                syncEntitlement().doOnError(errorAction).onErrorComplete(),
                entitlementManager.verifyLogin().toCompletable().onErrorComplete()
        );
        // merge subscribes to both streams together, so the local checks are not ordered after the
        // dependency stream. Only an error from the dependency stream can still fail the result.
        return Completable.merge(dependencyStream, localStream)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(OwnerFinishAction.create(this));
    }

    /**
     * Resets and re-indexes the caches from a shelf and then completes the subscriber
     * synchronously. All seven maps and sets are cleared first, including activeCodes and every
     * flow added by earlier checks, so nothing from an earlier shelf survives.
     */
    static void subscribeIssue(final PurchaseManagerImpl owner, final Shelf shelf, final CompletableSubscriber subscriber)
    {
        owner.kindsByProductId.clear();
        owner.activeItemsByProductId.clear();
        owner.itemsByProductId.clear();
        owner.subscriptionsByProductId.clear();
        owner.productIdsBySubscription.clear();
        owner.billingDetailsByProductId.clear();
        owner.activeCodes.clear();
        // Subscriptions are registered before issues so that later lookups by product id see every
        // shelf subscription.
        for (final Publication2 magazine : shelf.getPublications())
        {
            for (final Subscription subscription : magazine.getSubscriptions())
            {
                owner.subscriptionsByProductId.put(subscription.getProductId(), subscription);
            }
        }
        // The three flags are reset to false before the recomputation, so a shelf without trials
        // leaves HAS_ACTIVE_TRIAL off.
        if (owner.trackingService != null)
        {
            owner.trackingService.setEnabled("HAS_ACTIVE_SUBSCRIPTION_CODE", false);
            owner.trackingService.setEnabled("HAS_ACTIVE_SUBSCRIPTION", false);
            owner.trackingService.setEnabled("HAS_ACTIVE_TRIAL", false);
        }
        for (final Publication2 magazine : shelf.getPublications())
        {
            // A free-consumable publication gives the trial flow to every paid issue in it. This
            // does not depend on whether the issue is purchasable.
            final boolean hasTrial = magazine.isFreeConsumable();
            for (final Issue issue : magazine.getIssues())
            {
                if (issue.isPaid())
                {
                    // Only purchasable issues are indexed by product id. For example, a paid but
                    // non-purchasable issue in a trial publication gets the trial flow and no map
                    // entry.
                    if (issue.isPurchasable())
                    {
                        final String productId = issue.getProductId();
                        if (!owner.activeItemsByProductId.containsKey(productId))
                        {
                            owner.activeItemsByProductId.put(productId, new ArrayList<>());
                        }
                        owner.activeItemsByProductId.get(productId).add(issue);
                        if (!owner.itemsByProductId.containsKey(productId))
                        {
                            owner.itemsByProductId.put(productId, new ArrayList<>());
                        }
                        owner.itemsByProductId.get(productId).add(issue);
                    }
                    // The trial flow is keyed by issue id. getPurchaseKind ranks Trial above every
                    // other flow, so a trial issue always reports TrialPurchaseFlow.
                    if (hasTrial)
                    {
                        owner.addKind(issue.getIssueId(), TrialPurchaseFlow.INSTANCE);
                        if (owner.trackingService != null)
                        {
                            owner.trackingService.setEnabled("HAS_ACTIVE_TRIAL", true);
                        }
                    }
                }
            }
        }
        subscriber.onCompleted();
    }

    /**
     * Logs the message and passes the throwable as the last argument, so SLF4J also prints its
     * stack trace.
     */
    static void logError(final Throwable error)
    {
        LOG.error("Error: {}", error.getMessage(), error);
    }

    /**
     * Looks the publication up by its id in kindsByProductId, the same key space the issue-id
     * writers use.
     */
    @Nullable
    @Override
    public PurchaseFlow getPurchaseFlow(final Publication publication)
    {
        return getPurchaseKind(publication.getId());
    }

    /**
     * Resolves a set of flows to one flow by a fixed priority: Trial, Subscription, Single,
     * Entitlement, SubscriptionCode. For example, a set holding Single and Entitlement returns
     * Single. An unknown id or an emptied set returns null.
     */
    @Nullable
    public PurchaseFlow getPurchaseKind(final String productId)
    {
        if (kindsByProductId.containsKey(productId))
        {
            final Set<PurchaseFlow> kinds = kindsByProductId.get(productId);
            if (kinds.contains(TrialPurchaseFlow.INSTANCE))
            {
                return TrialPurchaseFlow.INSTANCE;
            }
            if (kinds.contains(SubscriptionPurchaseFlow.INSTANCE))
            {
                return SubscriptionPurchaseFlow.INSTANCE;
            }
            if (kinds.contains(SinglePurchaseFlow.INSTANCE))
            {
                return SinglePurchaseFlow.INSTANCE;
            }
            if (kinds.contains(EntitlementPurchaseFlow.INSTANCE))
            {
                return EntitlementPurchaseFlow.INSTANCE;
            }
            if (kinds.contains(SubscriptionCodePurchaseFlow.INSTANCE))
            {
                return SubscriptionCodePurchaseFlow.INSTANCE;
            }
        }
        return null;
    }

    /**
     * A free publication can always be opened. A paid one needs at least one recorded flow.
     */
    @Override
    public boolean canPurchase(final Publication publication)
    {
        return !publication.isPaid() || getPurchaseFlow(publication) != null;
    }

    /**
     * An unlocked publication is always available. A locked one is available only if an
     * entitlement flow has been recorded for its id.
     */
    @Override
    public boolean isPurchaseAvailable(final Publication publication)
    {
        return !publication.isLocked() || hasEntitlementPurchase(publication);
    }

    @Override
    public void purchaseWithCallback(final IssueEntity issue, final PurchaseCallback callback)
    {
        queryProductDetails(Collections.singletonList(issue), callback);
    }

    /**
     * Splits the issues into two groups. Purchasable issues with no formatted price are queued for
     * a price lookup. All others are reported through onPurchased straight away, before any
     * billing answer arrives.
     */
    public void queryProductDetails(final List<IssueEntity> issues, final PurchaseCallback callback)
    {
        final Map<String, IssueEntity> issueByProductId = new HashMap<>();
        for (final IssueEntity issue : issues)
        {
            if (issue.isPurchasable() && TextUtils.isEmpty(issue.getFormattedPrice()))
            {
                // Keyed by product id, so when two queued issues share a product id only the later
                // one stays in the map and receives a callback.
                issueByProductId.put(issue.getProductId(), issue);
            }
            else
            {
                callback.onPurchased(issue);
            }
        }
        // The lookup is requested even when no issue was queued, in which case productIds is
        // empty.
        final List<String> productIds = new ArrayList<>(issueByProductId.keySet());
        billingStrategy.getPrices(productIds, PurchaseKind.SUBSCRIPTION, PurchaseMapCallback.create(productIds, issueByProductId, callback));
    }

    /**
     * Handles the price answer for queueProductDetails. An issue whose product id came back
     * without info is passed to onRestored. Otherwise the issue is updated and passed to
     * onPurchased.
     */
    static void notifyPrices(final List<String> productIds, final Map<String, IssueEntity> issueByProductId, final PurchaseCallback callback,
                             final Map<String, BillingServiceStrategy.ProductInfo> productInfos)
    {
        for (final String productId : productIds)
        {
            final IssueEntity issue = issueByProductId.get(productId);
            final BillingServiceStrategy.ProductInfo productInfo = productInfos.get(productId);
            if (productInfo == null)
            {
                callback.onRestored(issue);
                continue;
            }
            issue.setPrice(productInfo.getPrice());
            issue.setDisplayName(productInfo.getTitle());
            // The formatted price is only String.valueOf of the number, so a price of 2.0 becomes
            // "2.0" with no currency symbol.
            issue.setFormattedPrice(String.valueOf(productInfo.getPrice()));
            callback.onPurchased(issue);
        }
    }

    /**
     * defer postpones building the pipeline until someone subscribes, so each subscriber triggers
     * its own price lookup.
     */
    @Override
    public Observable<Pair<IssueEntity, BillingServiceStrategy.ProductInfo>> observePurchases(final List<? extends IssueEntity> issues)
    {
        return Observable.defer(IssueListCallable.create(this, issues));
    }

    /**
     * Collects the mapped issue values into a single list and then flat-maps that list, together
     * with the original issues, into the emitted pairs.
     */
    static Observable<Pair<IssueEntity, BillingServiceStrategy.ProductInfo>> loadIssues(final PurchaseManagerImpl owner, final List<? extends IssueEntity> issues)
    {
        return Observable.<IssueEntity>from(issues)
                .map(IssueGetterMapper.instance())
                .toList()
                .flatMap(IssueListFunc.create(owner, issues));
    }

    /**
     * The BUFFER mode queues pairs if the subscriber requests fewer than the billing callback
     * emits at once.
     */
    static Observable<Pair<IssueEntity, BillingServiceStrategy.ProductInfo>> buildIssueList(final PurchaseManagerImpl owner, final List<? extends IssueEntity> issues,
                                                                                           final List<String> productIds)
    {
        return Observable.<Pair<IssueEntity, BillingServiceStrategy.ProductInfo>>create(IssueListEmitterAction.create(owner, issues, productIds), Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Asks billing for subscription-kind prices for every product id. The emitter receives the
     * results once the callback produced by PurchaseMapCallback2 runs.
     */
    static void emitIssueStates(final PurchaseManagerImpl owner, final List<? extends IssueEntity> issues, final List<String> productIds,
                                final Emitter<Pair<IssueEntity, BillingServiceStrategy.ProductInfo>> emitter)
    {
        owner.billingStrategy.getPrices(productIds, PurchaseKind.SUBSCRIPTION, PurchaseMapCallback2.create(issues, emitter));
    }

    /**
     * Emits exactly one pair per issue, in input order, and then completes. The issue is updated
     * only when info was found, and the pair carries null info otherwise.
     */
    static void emitPurchases(final List<? extends IssueEntity> issues, final Emitter<Pair<IssueEntity, BillingServiceStrategy.ProductInfo>> emitter,
                              final Map<String, BillingServiceStrategy.ProductInfo> productInfos)
    {
        for (final IssueEntity issue : issues)
        {
            final BillingServiceStrategy.ProductInfo productInfo = productInfos.get(issue.getProductId());
            if (productInfo != null)
            {
                issue.setPrice(productInfo.getPrice());
                issue.setDisplayName(productInfo.getTitle());
                issue.setFormattedPrice(String.valueOf(productInfo.getPrice()));
            }
            emitter.onNext(Pair.create(issue, productInfo));
        }
        emitter.onCompleted();
    }

    /**
     * Fetches in-app product info before buying, so the price is cached for tracking when the
     * success callback arrives. An empty product id is logged and ignored.
     */
    @Override
    public void launchPurchaseFlow(final Activity activity, final String productId)
    {
        if (TextUtils.isEmpty(productId))
        {
            LOG.warn("Cannot start purchase flow for empty product id");
            return;
        }
        billingStrategy.getPrice(productId, PurchaseKind.INAPP, BillingPurchaseCallback.create(this, activity, productId));
    }

    /**
     * Caches the fetched info before starting the purchase, so addListener can read the price
     * later. Info for a product that billing did not return stays absent, and tracking then falls
     * back to 0.0.
     */
    static void purchaseWithPrices(final PurchaseManagerImpl owner, final Activity activity, final String productId,
                                   final Map<String, BillingServiceStrategy.ProductInfo> productInfos)
    {
        owner.billingDetailsByProductId.putAll(productInfos);
        owner.billingStrategy.purchase(activity, productId);
    }

    /**
     * Same shape as launchPurchaseFlow, but it uses the subscription price kind and its callback
     * leads to a subscribe call rather than a purchase call.
     */
    @Override
    public void launchSubscriptionFlow(final Activity activity, final String productId)
    {
        LOG.debug("subscribe[activity={}, productId={}]", activity, productId);
        if (TextUtils.isEmpty(productId))
        {
            LOG.warn("Cannot start subscribe flow for empty product id");
            return;
        }
        billingStrategy.getPrice(productId, PurchaseKind.SUBSCRIPTION, BillingRestoreCallback.create(this, activity, productId));
    }

    /**
     * Caches the fetched info and starts the billing subscribe flow for the product.
     */
    static void restoreWithPrices(final PurchaseManagerImpl owner, final Activity activity, final String productId,
                                  final Map<String, BillingServiceStrategy.ProductInfo> productInfos)
    {
        owner.billingDetailsByProductId.putAll(productInfos);
        owner.billingStrategy.subscribe(activity, productId);
    }

    /**
     * Passes the result straight through to billing, which completes flows it launched through an
     * activity.
     */
    @Override
    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        billingStrategy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refresh()
    {
    }

    /**
     * A listener added here receives every later notify broadcast. Adding the same listener again
     * has no effect because the set ignores duplicates.
     */
    @Override
    public void addListener(final PurchaseUiListener listener)
    {
        listeners.add(listener);
    }

    @Override
    public void removeListener(final PurchaseUiListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Starts activation of one code in the background and discards the result, so the caller
     * learns the outcome only through listener notifications.
     */
    @Override
    public void addSubscriptionCode(final SubscriptionCode code)
    {
        activateCodes(Collections.singleton(code));
    }

    /**
     * Work runs on the io scheduler and results are observed on the main thread. An error is
     * replaced by the fallback from ErrorSetFunc rather than reaching subscribe(), which has no
     * error handler here.
     */
    public void activateCodes(final Set<SubscriptionCode> codes)
    {
        redeemCodes(codes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(ErrorSetFunc.create(codes))
                .subscribe();
    }

    /**
     * Logs the failed codes and returns an empty stream, so the subscription ends normally without
     * emitting a result.
     */
    static Observable<SubscriptionCodeResult> collectErrors(final Set<SubscriptionCode> codes, final Throwable error)
    {
        LOG.warn("Failed to activate subscription codes: {}, e: {}", codes, error.getMessage());
        return Observable.empty();
    }

    /**
     * Deferred, so the stored codes are read when the stream is subscribed rather than when this
     * method is called.
     */
    @Override
    public Observable<SubscriptionCodeResult> redeemCodes(final Set<SubscriptionCode> codes)
    {
        return Observable.defer(KeySetCallable.create(this, codes));
    }

    /**
     * Sends the new codes together with every stored code as one receipt, so the response covers
     * the full set that will be saved.
     */
    static Observable<SubscriptionCodeResult> activateCodes(final PurchaseManagerImpl owner, final Set<SubscriptionCode> codes)
    {
        final Set<SubscriptionCode> allCodes = new HashSet<>(codes);
        allCodes.addAll(owner.getSubscriptionCodes());
        // toBlocking is only waiting on an in-memory list here and does not block on I/O.
        final List<String> codeValues = Observable.from(allCodes)
                .map(SubscriptionCode::getCode)
                .toList()
                .toBlocking()
                .first();
        // For example, a stored code A plus a new code B gives a receipt of "A,B" or "B,A".
        // HashSet order is not fixed.
        final String codesText = Joiner.on(',').join(codeValues);
        final Map<String, String> receiptParameter = new HashMap<>(1);
        receiptParameter.put("receipt", codesText);
        final SubscriptionChecker.ProviderParams providerParams = new SubscriptionChecker.ProviderParams(receiptParameter, "subscriptionCode");
        return owner.subscriptionChecker.checkSubscriptionForProvider("subscriptionCode", providerParams)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(OwnerResponseMapper.create(owner, allCodes, codes))
                .doOnError(OwnerLoadErrorAction.create(owner));
    }

    /**
     * Turns the code-check response into a result and updates the stored codes. The stored set
     * only changes when at least one submitted code is still valid or when no code at all
     * survives.
     */
    static SubscriptionCodeResult applyResponse(final PurchaseManagerImpl owner, final Set<SubscriptionCode> allCodes, final Set<SubscriptionCode> codes,
                                                final Response<Entitlement> response)
    {
        final Entitlement entitlement = response.body();
        if (entitlement != null && entitlement.getInvalidReceiptPart() != null)
        {
            // Splits the comma-separated invalid part into codes. removeAll depends on
            // SubscriptionCode equality matching the stored codes.
            final List<SubscriptionCode> invalidCodes = Observable.from(Splitter.on(',').split(entitlement.getInvalidReceiptPart()))
                    .map(SubscriptionCode::new)
                    .toList()
                    .toBlocking()
                    .first();
            allCodes.removeAll(invalidCodes);
            // containsAll is true when every submitted code was reported invalid, and also when
            // the submitted set is empty. It returns before saving, so stored codes keep their
            // previous value.
            if (invalidCodes.containsAll(codes))
            {
                owner.notifyCodesRejected();
                return SubscriptionCodeResult.failure(new Exception("Invalid codes"));
            }
        }
        final SubscriptionCodeResult result;
        // When nothing survives, the empty set is saved, which clears the stored codes. Example:
        // stored A and submitted B, with A and B both invalid, leaves an empty set.
        if (allCodes.isEmpty())
        {
            owner.saveCodes(allCodes);
            owner.notifyCodesRejected();
            result = SubscriptionCodeResult.failure(new Exception("Invalid codes"));
        }
        else
        {
            // Example: stored A and submitted B and C, with C invalid, saves A and B, and every
            // issue listed in the body gains the subscription-code flow.
            if (entitlement != null)
            {
                for (final String issueId : entitlement.getAvailableIssues())
                {
                    owner.addKind(issueId, SubscriptionCodePurchaseFlow.INSTANCE);
                }
            }
            if (owner.trackingService != null)
            {
                for (final SubscriptionCode code : codes)
                {
                    owner.trackingService.trackNavigationEvent(new SubscriptionCodeActivatedEvent(code.getCode()));
                }
                // Set from the submitted codes, not from the surviving ones, so it is true
                // whenever anything was submitted.
                owner.trackingService.setEnabled("HAS_ACTIVE_SUBSCRIPTION_CODE", !codes.isEmpty());
            }
            owner.saveCodes(allCodes);
            owner.notifySubscriptionChanged();
            result = SubscriptionCodeResult.success();
        }
        return result;
    }

    /**
     * A Forbidden response counts as rejected codes. Every other failure is reported as a network
     * problem.
     */
    static void handleOwnerError(final PurchaseManagerImpl owner, final Throwable error)
    {
        if (error instanceof ServiceException.ForbiddenException)
        {
            owner.notifyCodesRejected();
        }
        else
        {
            owner.notifyNetworkError();
        }
    }

    /**
     * Deferred like redeemCodes. The work of removing the codes happens on subscription.
     */
    @Override
    public Observable<SubscriptionCodeResult> verifyCodes(final Set<SubscriptionCode> codes)
    {
        return Observable.defer(OwnerSetSupplier.create(this, codes));
    }

    /**
     * Removes the given codes from storage and drops the subscription-code flow. If codes remain,
     * it re-checks them so that their issues are granted again.
     */
    static Observable<SubscriptionCodeResult> collectCodes(final PurchaseManagerImpl owner, final Set<SubscriptionCode> codes)
    {
        // Nothing is stored, so there is nothing to remove and the call reports success without
        // touching storage.
        if (!owner.hasStoredCodes())
        {
            return Observable.just(SubscriptionCodeResult.success());
        }
        final Set<SubscriptionCode> remainingCodes = owner.getSubscriptionCodes();
        remainingCodes.removeAll(codes);
        // Every issue in the cached code entitlement loses the subscription-code flow, including
        // issues that remaining codes also cover. The re-sync below grants those again.
        final Entitlement cachedEntitlement = owner.subscriptionChecker.loadCachedSubscription("subscriptionCode");
        if (cachedEntitlement != null)
        {
            for (final String issueId : cachedEntitlement.getAvailableIssues())
            {
                owner.removeKind(issueId, SubscriptionCodePurchaseFlow.INSTANCE);
            }
        }
        if (owner.trackingService != null)
        {
            for (final SubscriptionCode code : codes)
            {
                owner.trackingService.trackNavigationEvent(new SubscriptionCodeDeactivatedEvent(code.getCode()));
            }
        }
        owner.saveCodes(remainingCodes);
        // With no codes left, there is nothing to re-check, so listeners are told the subscription
        // changed and the call succeeds.
        if (remainingCodes.isEmpty())
        {
            owner.notifySubscriptionChanged();
            return Observable.just(SubscriptionCodeResult.success());
        }
        // A Completable emits no items, so defaultIfEmpty turns its normal completion into one
        // success result. A sync error still propagates as an error.
        return owner.syncSubscriptionCodes().<SubscriptionCodeResult>toObservable()
                .defaultIfEmpty(SubscriptionCodeResult.success());
    }

    /**
     * Starts removal in the background. Failures are replaced by the fallback from
     * OwnerErrorMapper, and the result is discarded.
     */
    @Override
    public void removeSubscriptionCode(final SubscriptionCode code)
    {
        verifyCodes(Collections.singleton(code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(OwnerErrorMapper.create(code))
                .subscribe();
    }

    /**
     * Logs the code and the error message and returns an empty stream, so the subscription ends
     * normally.
     */
    static Observable<SubscriptionCodeResult> handleSubscriptionError(final SubscriptionCode code, final Throwable error)
    {
        LOG.warn("Failed to deactivate subscription code: {}, e: {}", code, error.getMessage());
        return Observable.empty();
    }

    /**
     * Parses the stored JSON on every call. A missing or empty value yields a new empty HashSet.
     */
    @Override
    public Set<SubscriptionCode> getSubscriptionCodes()
    {
        final String encodedCodes = persistentData.getString("kiosk_subscription_codes_sorted", null);
        return !TextUtils.isEmpty(encodedCodes) ? gson.fromJson(encodedCodes, SubscriptionCode.collectionType) : new HashSet<>();
    }

    /**
     * Parses the stored JSON just to test for emptiness. An empty stored array "[]" counts as no
     * codes.
     */
    public boolean hasStoredCodes()
    {
        return !getSubscriptionCodes().isEmpty();
    }

    /**
     * Walks from the publication id through the issue-to-product reverse index to the first
     * registered Subscription. With several matching product ids, which one wins depends on
     * HashSet order.
     */
    @Nullable
    @Override
    public Subscription findPurchase(final Publication publication)
    {
        final Set<String> productIds = productIdsBySubscription.get(publication.getId());
        if (productIds != null)
        {
            for (final String productId : productIds)
            {
                if (subscriptionsByProductId.containsKey(productId))
                {
                    return subscriptionsByProductId.get(productId);
                }
            }
        }
        return null;
    }

    /**
     * True only for ids that a valid entitlement check or a successful subscription purchase check
     * added to activeCodes. subscribeIssue clears the set on each shelf sync.
     */
    @Override
    public boolean isIssuePurchased(final String productId)
    {
        return activeCodes.contains(productId);
    }

    @Nullable
    @Override
    public Subscription findIssue(final String productId)
    {
        return subscriptionsByProductId.get(productId);
    }

    @Nullable
    @Override
    public List<com.raltalor.purple.android.kiosk.purple.model.entity.Issue> getIssueItems(final String productId)
    {
        return activeItemsByProductId.get(productId);
    }

    /**
     * Checks the entitlement for the current access token and reports to the given listener
     * directly. That listener is not added to the listeners set here.
     */
    @Override
    public void addObserver(final PurchaseUiListener listener)
    {
        Map<String, String> receiptParameter = new HashMap<>();
        receiptParameter.put("receipt", entitlementManager.getAccessToken());

        SubscriptionChecker.ProviderParams entitlementProviderParams = new SubscriptionChecker.ProviderParams(receiptParameter, "entitlement");

        subscriptionChecker.checkSubscriptionForProvider("entitlement", entitlementProviderParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Response<Entitlement>>()
                {

                    @Override
                    public void onSuccess(final Response<Entitlement> response)
                    {
                        // Each available issue gains the entitlement flow before the broadcast, so
                        // listeners that react to notifyEntitled already see the new flows.
                        for (final String issueId : response.body().getAvailableIssues())
                        {
                            addKind(issueId, EntitlementPurchaseFlow.INSTANCE);
                        }
                        notifyEntitled();
                        // The passed listener is called directly after the broadcast. If it is
                        // also registered, it receives onReady twice: once from this call and once
                        // from the posted broadcast.
                        if (listener != null)
                        {
                            listener.onReady();
                        }
                    }

                    @Override
                    public void onError(final Throwable error)
                    {
                        // Forbidden means the token was refused, and the listener gets onError.
                        // Other failures count as retryable and produce onRetry.
                        if (error instanceof ServiceException.ForbiddenException)
                        {
                            notifyEntitlementFailed();
                            if (listener != null)
                            {
                                listener.onError();
                            }
                        }
                        else
                        {
                            notifyEntitlementError();
                            if (listener != null)
                            {
                                listener.onRetry();
                            }
                        }
                    }
                });
    }

    /**
     * Compares by identity with the singleton flow, which matches how every writer adds it.
     */
    public boolean hasEntitlementPurchase(final Publication publication)
    {
        if (kindsByProductId.containsKey(publication.getId()))
        {
            final Set<PurchaseFlow> purchaseFlows = kindsByProductId.get(publication.getId());
            for (final PurchaseFlow purchaseFlow : purchaseFlows)
            {
                if (purchaseFlow == EntitlementPurchaseFlow.INSTANCE)
                {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Removes only the entitlement flow from each entry. Other flows and the now possibly empty
     * sets stay in place. Listeners are then told through notifyRevoked.
     */
    @Override
    public void clearCache()
    {
        for (final Map.Entry<String, Set<PurchaseFlow>> entry : kindsByProductId.entrySet())
        {
            entry.getValue().remove(EntitlementPurchaseFlow.INSTANCE);
        }
        notifyRevoked();
    }

    /**
     * Billing readiness is not acted on. State is rebuilt only through syncPurchase.
     */
    @Override
    public void onInitFinished(final boolean billingEnabled)
    {
    }

    /**
     * BillingListener success callback, branching on the kind of purchase billing reports.
     */
    @Override
    public void addListener(final PurchaseSuccessEvent event)
    {
        final String productId = event.getProductId();
        switch (event.getPurchaseKind())
        {
            case INAPP:
                // Unlocks every active issue sold under this product by issue id before telling
                // listeners, so their refresh already sees the single-purchase flow.
                applyKindToItems(productId, SinglePurchaseFlow.INSTANCE);
                notifyPurchased(productId, null);
                final List<IssueEntity> items = itemsByProductId.get(productId);
                if (items != null)
                {
                    for (IssueEntity item : items)
                    {
                        if (item instanceof Issue)
                        {
                            Issue issue = (Issue) item;
                            if (trackingService != null)
                            {
                                trackingService.trackNavigationEvent(new IssuePurchasedEvent(issue));

                                // The info comes from the cache filled when the flow was launched.
                                // If it is missing, for example for a purchase not started through
                                // launchPurchaseFlow, tracking records 0.0 and an empty string.
                                final BillingServiceStrategy.ProductInfo productInfo = billingDetailsByProductId.get(productId);
                                final Double price;
                                final String currencyCode;
                                if (productInfo != null)
                                {
                                    price = productInfo.getPrice();
                                    currencyCode = productInfo.getTitle();
                                }
                                else
                                {
                                    price = 0.0;
                                    currencyCode = "";
                                }

                                trackingService.trackPurchaseEvent(new com.raltalor.purple.android.kiosk.purple.analytics.tracking.purchase.IssuePurchasedEvent(issue, price, currencyCode));
                            }
                        }
                    }
                }
                break;
            case SUBSCRIPTION:
                // The server check is asynchronous. The tracking code after this statement runs
                // right away, before the check answers.
                subscriptionChecker.checkSubscription(productId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleSubscriber<Response<Entitlement>>()
                        {

                            @Override
                            public void onSuccess(final Response<Entitlement> response)
                            {
                                final Entitlement entitlement = response.body();
                                final Subscription subscription = subscriptionsByProductId.get(productId);
                                // The product id is marked active on any successful response, even
                                // when the body or the shelf subscription is missing.
                                activeCodes.add(productId);
                                // Issues are unlocked and listeners told only when both the shelf
                                // knows this subscription and the body is present. Otherwise
                                // nothing is broadcast on success.
                                if (subscription != null && entitlement != null)
                                {
                                    for (final String issueId : entitlement.getAvailableIssues())
                                    {
                                        addKind(issueId, SubscriptionPurchaseFlow.INSTANCE);
                                        if (!productIdsBySubscription.containsKey(issueId))
                                        {
                                            productIdsBySubscription.put(issueId, new HashSet<String>());
                                        }
                                        productIdsBySubscription.get(issueId).add(productId);
                                    }
                                    notifyPurchased(productId, entitlement);
                                }
                            }

                            @Override
                            public void onError(final Throwable error)
                            {
                                if (error instanceof ServiceException.ForbiddenException)
                                {
                                    notifyPurchaseFailed(productId, FailureReason.UNKNOWN);
                                }
                                else
                                {
                                    notifyPurchaseFailed(event.getProductId(), FailureReason.UNKNOWN);
                                }
                            }
                        });
                // Tracking needs the subscription to be on the current shelf. Its price falls back
                // the same way as the in-app branch.
                final Subscription subscription = subscriptionsByProductId.get(productId);
                if (subscription != null && trackingService != null)
                {
                    trackingService.trackNavigationEvent(new SubscriptionPurchasedEvent(subscription));

                    final BillingServiceStrategy.ProductInfo productInfo = billingDetailsByProductId.get(productId);
                    final Double price;
                    final String currencyCode;
                    if (productInfo != null)
                    {
                        price = productInfo.getPrice();
                        currencyCode = productInfo.getTitle();
                    }
                    else
                    {
                        price = 0.0;
                        currencyCode = "";
                    }

                    trackingService.trackPurchaseEvent(new com.raltalor.purple.android.kiosk.purple.analytics.tracking.purchase.SubscriptionPurchasedEvent(subscription, price, currencyCode));
                }
                break;
        }
    }

    /**
     * Cancellation events are tracked only for a cancelled purchase with tracking available. A
     * product id that is both an issue product and a subscription produces both kinds of event.
     */
    @Override
    public void onPurchaseFailure(final String productId, final FailureReason reason)
    {
        if (reason == FailureReason.CANCELLED && trackingService != null)
        {
            final List<IssueEntity> issueEntities = itemsByProductId.get(productId);
            if (issueEntities != null)
            {
                for (final IssueEntity issueEntity : issueEntities)
                {
                    if (issueEntity instanceof Issue)
                    {
                        final Issue issue = (Issue) issueEntity;
                        trackingService.trackNavigationEvent(new IssuePurchaseCancelledEvent(issue));
                    }
                }
            }

            final Subscription subscription = subscriptionsByProductId.get(productId);
            if (subscription != null)
            {
                trackingService.trackNavigationEvent(new SubscriptionPurchaseCancelledEvent(subscription));
            }
        }

        // Listeners hear about every failure reason, whether or not tracking ran.
        notifyPurchaseFailed(productId, reason);
    }

    /**
     * Re-checks the stored codes as one receipt. It runs only when coupon or print-subscription
     * codes are enabled in the configuration and at least one code is stored.
     */
    final Completable syncSubscriptionCodes()
    {
        final boolean universalCodesUsed = configManager.isCouponsEnabled() || configManager.isPrintSubscriptionEnabled();
        if (universalCodesUsed && hasStoredCodes())
        {
            // A SubscriptionItem is used so that kindOf maps the response to the subscription-code
            // flow. Its product id "subscriptionCode" becomes the key in subscriptionsByProductId
            // and in activeCodes.
            final Subscription subscription = new SubscriptionItem();
            final List<String> cachedCodes = Observable.from(getSubscriptionCodes())
                    .map(SubscriptionCode::getCode)
                    .toList()
                    .toBlocking()
                    .first();
            final String cachedCodesText = Joiner.on(',').join(cachedCodes);
            subscription.setProductId("subscriptionCode");
            Map<String, String> receiptParameter = new HashMap<>();
            receiptParameter.put("receipt", cachedCodesText);

            SubscriptionChecker.ProviderParams subscriptionCodeProviderParams = new SubscriptionChecker.ProviderParams(receiptParameter, "subscriptionCode");
            // fromSingle drops the response value. The state updates happen in the success hook
            // added by checkSubscription, and errors pass through to the caller.
            return Completable.fromSingle(checkSubscription(subscription, subscriptionCodeProviderParams));
        }
        else
        {
            return Completable.complete();
        }
    }

    /**
     * Copies the listeners at call time and posts the delivery. Listeners added or removed after
     * this call do not affect the posted delivery.
     */
    protected void notifyPurchased(final String productId, final Entitlement entitlement)
    {
        final Set<PurchaseUiListener> currentListeners = new HashSet<>(listeners);
        runOnMainThread(OwnerSetNameInfoAction.create(currentListeners, productId, entitlement));
    }

    /**
     * Calls onPurchaseCompleted on each non-null listener in the snapshot. The entitlement is null
     * for in-app purchases.
     */
    static void applyEntitlement(final Set<PurchaseUiListener> currentListeners, final String productId, final Entitlement entitlement)
    {
        for (final PurchaseUiListener listener : currentListeners)
        {
            if (listener != null)
            {
                listener.onPurchaseCompleted(productId, entitlement);
            }
        }
    }

    /**
     * Always posts, even from the main thread, so delivery happens on a later pass of the main
     * loop and never inside the caller's stack.
     */
    protected void runOnMainThread(final Runnable runnable)
    {
        mainHandler.post(runnable);
    }

    /**
     * Snapshots the listeners and posts the failure for delivery on the main thread.
     */
    protected void notifyPurchaseFailed(final String productId, final FailureReason reason)
    {
        final Set<PurchaseUiListener> currentListeners = new HashSet<>(listeners);
        runOnMainThread(OwnerSetFailureAction.create(currentListeners, productId, reason));
    }

    /**
     * Calls onPurchaseFailed on each non-null listener in the snapshot with the product id and
     * reason.
     */
    static void failCodes(final Set<PurchaseUiListener> currentListeners, final String productId, final FailureReason reason)
    {
        for (final PurchaseUiListener listener : currentListeners)
        {
            if (listener != null)
            {
                listener.onPurchaseFailed(productId, reason);
            }
        }
    }

    /**
     * Overwrites the stored JSON with the full set. Saving an empty set writes "[]", which
     * getSubscriptionCodes reads back as empty.
     */
    final void saveCodes(final Set<SubscriptionCode> codes)
    {
        final String encodedCodes = gson.toJson(codes);
        persistentData.putString("kiosk_subscription_codes_sorted", encodedCodes);
    }

    /**
     * Merges codes from three legacy keys into the current key and deletes the legacy keys. When
     * none of the three holds a value, storage is left untouched.
     */
    @VisibleForTesting
    void migrateLegacyCodes()
    {
        final String singleCode = persistentData.getString("subscription_code", null);
        final String couponCodes = persistentData.getString("kiosk_coupon_codes", null);
        final String legacySetCodes = persistentData.getString("kiosk_subscription_codes", null);
        final boolean singleCodeMigrationNeeded = !TextUtils.isEmpty(singleCode);
        final boolean couponCodesMigrationNeeded = !TextUtils.isEmpty(couponCodes);
        final boolean legacySetCodesMigrationNeeded = !TextUtils.isEmpty(legacySetCodes);
        if (!singleCodeMigrationNeeded && !couponCodesMigrationNeeded && !legacySetCodesMigrationNeeded)
        {
            // nothing to do
            return;
        }
        // A set, so a code present under more than one legacy key is kept once, as far as
        // SubscriptionCode equality allows.
        final Set<SubscriptionCode> codes = new HashSet<>(4);
        if (singleCodeMigrationNeeded)
        {
            codes.add(new SubscriptionCode(singleCode));
        }
        if (couponCodesMigrationNeeded)
        {
            // Malformed JSON under a legacy key is logged and skipped, and codes from the other
            // keys are still migrated.
            try
            {
                final Set<String> set = gson.fromJson(couponCodes, new HashSetTypeToken().getType());
                for (final String code : set)
                {
                    codes.add(new SubscriptionCode(code));
                }
            }
            catch (final Exception e)
            {
                LOG.warn("Error during migration of coupon codes: {}", e);
            }
        }
        if (legacySetCodesMigrationNeeded)
        {
            try
            {
                final Set<String> set = gson.fromJson(legacySetCodes, new HashSetTypeToken().getType());
                for (final String code : set)
                {
                    codes.add(new SubscriptionCode(code));
                }
            }
            catch (final Exception e)
            {
                LOG.warn("Error during migration of subscription codes: {}", e);
            }
        }
        // The merged set replaces whatever is under the current key rather than adding to it.
        saveCodes(codes);
        // The legacy keys are removed even when their parsing failed, so a skipped value is not
        // tried again on the next start.
        persistentData.remove("subscription_code");
        persistentData.remove("kiosk_coupon_codes");
        persistentData.remove("kiosk_subscription_codes");
    }

    /**
     * Picks the flow for a check response from the subscription's runtime type. Any other
     * Subscription, including the plain ones built in mapKeyedPair, maps to the regular
     * subscription flow.
     */
    private PurchaseFlow kindOf(final Subscription subscription)
    {
        if (subscription instanceof SubscriptionItem)
        {
            return SubscriptionCodePurchaseFlow.INSTANCE;
        }
        if (subscription instanceof EntitlementModel)
        {
            return EntitlementPurchaseFlow.INSTANCE;
        }
        return SubscriptionPurchaseFlow.INSTANCE;
    }

    private Completable syncEntitlement()
    {
        // Runs only when entitlements are enabled and a receipt exists. A Forbidden answer
        // additionally posts EntitlementPlaceholder, and the error still propagates to the
        // caller.
        if (configManager.isEntitlementEnabled() && entitlementManager.isLoggedIn())
        {
            // An EntitlementModel makes kindOf choose the entitlement flow. The access token is
            // sent as the receipt under the provider key "entitlement".
            final Subscription subscription = new EntitlementModel();
            final String entitlementsCache = entitlementManager.getAccessToken();
            subscription.setProductId("entitlement");

            Map<String, String> receiptParameter = new HashMap<>();
            receiptParameter.put("receipt", entitlementsCache);

            SubscriptionChecker.ProviderParams subscriptionCodeProviderParams = new SubscriptionChecker.ProviderParams(receiptParameter, "entitlement");
            return Completable.fromSingle(checkSubscription(subscription, subscriptionCodeProviderParams))
                    .doOnError(OwnerErrorAction.create(this));
        }
        return Completable.complete();
    }

    /**
     * Logs every error at debug level. Only a Forbidden error leads to an event on the bus, and
     * nothing here stops the error.
     */
    static void handleLoadError(final PurchaseManagerImpl owner, final Throwable error)
    {
        LOG.debug("doOnError={}", error.toString());
        if (error instanceof ServiceException.ForbiddenException)
        {
            owner.eventBus.post(new EntitlementPlaceholder());
        }
    }

    /**
     * Restores billing purchases once and processes them along two branches. Records with purchase
     * data are checked with the server, and the other branch records the matching one-off
     * purchases locally.
     */
    private Completable syncBillingPurchases()
    {
        final String source = billingStrategy.getProviderName();
        // share() lets both branches use a single restore run instead of each starting its own.
        final Observable<PurchaseRecord> purchases = billingStrategy.restorePurchases().share();
        // The observeOn(io) before flatMap moves the server checks and everything after them onto
        // io threads.
        final Observable<Pair<String, Entitlement>> acknowledgedStream = purchases
                .filter(BillingResultMapper.instance())
                .map(BillingValueMapper.instance())
                .map(OwnerStringMapper.create(this))
                .filter(OwnerPairMapper.instance())
                .observeOn(Schedulers.io())
                .flatMap(OwnerKeyedPairMapper.create(this, source));
        final Observable<PurchaseRecord> unacknowledgedStream = purchases
                .filter(OwnerBillingMapper.instance())
                .doOnNext(OwnerBillingAction.create(this));
        // The result completes when both branches finish, and either branch's error fails it.
        return Completable.merge(Completable.fromObservable(acknowledgedStream), Completable.fromObservable(unacknowledgedStream));
    }

    /**
     * Keeps only records billing reports as subscriptions.
     */
    static Boolean mapPurchaseRecord(final PurchaseRecord purchase)
    {
        return purchase.getType() == PurchaseType.SUBSCRIPTION;
    }

    /**
     * Pairs a product id with the purchase data billing holds for it. The data may be null.
     */
    static Pair<String, Map<String, String>> findKind(final PurchaseManagerImpl owner, final String productId)
    {
        return Pair.create(productId, owner.billingStrategy.getPurchaseData(productId));
    }

    /**
     * Passes only pairs with non-null, non-empty purchase data, so mapKeyedPair never gets a null
     * map.
     */
    static Boolean toPriceMap(final Pair<String, Map<String, String>> pair)
    {
        return pair.second != null && !pair.second.isEmpty();
    }

    /**
     * Checks one restored subscription with the server, using the billing provider name as the
     * source.
     */
    static Observable<Pair<String, Entitlement>> mapKeyedPair(final PurchaseManagerImpl owner, final String source, final Pair<String, Map<String, String>> pair)
    {
        final String productId = pair.first;
        final Map<String, String> parameters = pair.second;
        // Writes the product id into the purchase data map it received, so the provider sees it
        // alongside the receipt data.
        parameters.put("productId", productId);
        final Subscription subscription = new Subscription();
        subscription.setProductId(productId);
        // A plain Subscription is used here, so kindOf gives the regular subscription flow and its
        // result triggers notifyPurchasesRestored.
        return owner.checkSubscription(subscription, new SubscriptionChecker.ProviderParams(parameters, source))
                .toObservable()
                .map(OwnerKeyedResponseMapper.create(productId));
    }

    /**
     * Keeps the product id next to the body. The body may be null when the response has none.
     */
    static Pair<String, Entitlement> parseResponse(final String productId, final Response<Entitlement> response)
    {
        return Pair.create(productId, response.body());
    }

    /**
     * Keeps only records billing reports as single purchases.
     */
    static Boolean mapBillingRecord(final PurchaseRecord purchase)
    {
        return purchase.getType() == PurchaseType.SINGLE_PURCHASE;
    }

    /**
     * Unlocks the issues sold under the restored product and turns on the purchased-issue flag.
     * The flag is never reset here.
     */
    static void applyBilling(final PurchaseManagerImpl owner, final PurchaseRecord purchase)
    {
        owner.applyKindToItems(purchase.getProductId(), SinglePurchaseFlow.INSTANCE);
        if (owner.trackingService != null)
        {
            owner.trackingService.setEnabled("HAS_PURCHASED_ISSUE", true);
        }
    }

    /**
     * Registers the subscription under its product id and asks the checker about it. The product
     * id is the first argument, and the params carry their own provider name.
     */
    private Single<Response<Entitlement>> checkSubscription(final Subscription subscription,
                                                            final SubscriptionChecker.ProviderParams providerParams)
    {
        final String source = subscription.getProductId();
        // Registered before the request, so the entry exists even when the check later fails.
        subscriptionsByProductId.put(source, subscription);
        return subscriptionChecker.checkSubscriptionForProvider(source, providerParams)
                .doOnSuccess(OwnerResponseAction.create(this, subscription, source));
    }

    /**
     * Applies a check response: records the active source, grants the flow to each listed issue,
     * updates tracking flags and picks the broadcast for the flow. It reads the body without a
     * null check.
     */
    static void applySubscriptionResponse(final PurchaseManagerImpl owner, final Subscription subscription, final String source,
                                          final Response<Entitlement> response)
    {
        final Entitlement entitlement = response.body();
        final PurchaseFlow kind = owner.kindOf(subscription);
        // Validity only controls activeCodes. The listed issues are granted below whether or not
        // the entitlement is valid.
        if (entitlement.isValid())
        {
            owner.activeCodes.add(source);
        }
        // Example: a code check for "subscriptionCode" listing issues i1 and i2 gives both the
        // subscription-code flow and maps each to the product "subscriptionCode".
        for (final String issueId : entitlement.getAvailableIssues())
        {
            owner.addKind(issueId, kind);
            if (!owner.productIdsBySubscription.containsKey(issueId))
            {
                owner.productIdsBySubscription.put(issueId, new HashSet<>());
            }
            owner.productIdsBySubscription.get(issueId).add(source);
        }
        // The entitlement flow sets no flag. Code and regular subscriptions each turn their flag
        // on only when at least one issue is listed.
        if (owner.trackingService != null)
        {
            final boolean hasIssues = !entitlement.getAvailableIssues().isEmpty();
            if (kind instanceof SubscriptionCodePurchaseFlow)
            {
                owner.trackingService.setEnabled("HAS_ACTIVE_SUBSCRIPTION_CODE", hasIssues);
            }
            else if (!(kind instanceof EntitlementPurchaseFlow))
            {
                owner.trackingService.setEnabled("HAS_ACTIVE_SUBSCRIPTION", hasIssues);
            }
        }
        // Each flow gets its own broadcast, chosen by the same kind used for the grants above.
        if (kind instanceof SubscriptionPurchaseFlow)
        {
            owner.notifyPurchasesRestored();
        }
        else if (kind instanceof SubscriptionCodePurchaseFlow)
        {
            owner.notifySubscriptionChanged();
        }
        else if (kind instanceof EntitlementPurchaseFlow)
        {
            owner.notifyEntitled();
        }
    }

    /**
     * Grants a flow to every active issue of a product, keyed by issue id. Example: product p1
     * with issues i1 and i2 adds the flow under i1 and i2. An unknown product changes nothing.
     */
    private void applyKindToItems(final String productId, final PurchaseFlow kind)
    {
        final List<com.raltalor.purple.android.kiosk.purple.model.entity.Issue> issues = activeItemsByProductId.get(productId);
        if (issues != null && !issues.isEmpty())
        {
            for (final Issue issue : issues)
            {
                final String productId1 = issue.getIssueId();
                addKind(productId1, kind);
            }
        }
    }

    /**
     * Creates the set on first use. A repeated flow for the same id is ignored by the set.
     */
    void addKind(final String productId, final PurchaseFlow kind)
    {
        if (!kindsByProductId.containsKey(productId))
        {
            kindsByProductId.put(productId, new HashSet<PurchaseFlow>());
        }
        kindsByProductId.get(productId).add(kind);
    }

    /**
     * Does nothing for an unknown id. It may leave an empty set behind, which getPurchaseKind
     * treats as no flow.
     */
    final void removeKind(final String productId, final PurchaseFlow kind)
    {
        if (kindsByProductId.containsKey(productId))
        {
            kindsByProductId.get(productId).remove(kind);
        }
    }

    /**
     * Snapshots the listeners and posts the rejection for delivery on the main thread.
     */
    protected void notifyCodesRejected()
    {
        final Set<PurchaseUiListener> currentListeners = new HashSet<>(listeners);
        runOnMainThread(OwnerSetResetAction.create(currentListeners));
    }

    /**
     * Calls onCancelled on each non-null listener in the snapshot.
     */
    static void resetCodes(final Set<PurchaseUiListener> currentListeners)
    {
        for (final PurchaseUiListener listener : currentListeners)
        {
            if (listener != null)
            {
                listener.onCancelled();
            }
        }
    }

    /**
     * Snapshots the listeners and posts the network failure for delivery on the main thread.
     */
    protected void notifyNetworkError()
    {
        final Set<PurchaseUiListener> currentListeners = new HashSet<>(listeners);
        runOnMainThread(OwnerSetFinishAction.create(currentListeners));
    }

    /**
     * Calls onDismissed on each non-null listener in the snapshot.
     */
    static void finishCodes(final Set<PurchaseUiListener> currentListeners)
    {
        for (final PurchaseUiListener listener : currentListeners)
        {
            if (listener != null)
            {
                listener.onDismissed();
            }
        }
    }

    /**
     * Snapshots the listeners and posts the subscription-change broadcast for delivery on the main
     * thread.
     */
    protected void notifySubscriptionChanged()
    {
        final Set<PurchaseUiListener> currentListeners = new HashSet<>(listeners);
        runOnMainThread(OwnerSetUpdateAction.create(currentListeners));
    }

    /**
     * Calls onAuthRequired on each non-null listener in the snapshot.
     */
    static void updateCodes(final Set<PurchaseUiListener> currentListeners)
    {
        for (final PurchaseUiListener listener : currentListeners)
        {
            if (listener != null)
            {
                listener.onAuthRequired();
            }
        }
    }

    /**
     * Snapshots the listeners and posts the entitlement broadcast for delivery on the main thread.
     */
    protected void notifyEntitled()
    {
        final Set<PurchaseUiListener> currentListeners = new HashSet<>(listeners);
        runOnMainThread(OwnerSetAction.create(currentListeners));
    }

    /**
     * Calls onReady on each non-null listener in the snapshot.
     */
    static void activateListeners(final Set<PurchaseUiListener> currentListeners)
    {
        for (final PurchaseUiListener listener : currentListeners)
        {
            if (listener != null)
            {
                listener.onReady();
            }
        }
    }

    /**
     * Snapshots the listeners and posts the refused-entitlement broadcast for delivery on the main
     * thread.
     */
    protected void notifyEntitlementFailed()
    {
        final Set<PurchaseUiListener> currentListeners = new HashSet<>(listeners);
        runOnMainThread(OwnerSetCleanAction.create(currentListeners));
    }

    /**
     * Calls onError on each non-null listener in the snapshot.
     */
    static void cleanCodes(final Set<PurchaseUiListener> currentListeners)
    {
        for (final PurchaseUiListener listener : currentListeners)
        {
            if (listener != null)
            {
                listener.onError();
            }
        }
    }

    /**
     * Snapshots the listeners and posts the retryable entitlement error for delivery on the main
     * thread.
     */
    protected void notifyEntitlementError()
    {
        final Set<PurchaseUiListener> currentListeners = new HashSet<>(listeners);
        runOnMainThread(OwnerSetRefreshAction.create(currentListeners));
    }

    /**
     * Calls onRetry on each non-null listener in the snapshot.
     */
    static void refreshCodes(final Set<PurchaseUiListener> currentListeners)
    {
        for (final PurchaseUiListener listener : currentListeners)
        {
            if (listener != null)
            {
                listener.onRetry();
            }
        }
    }

    /**
     * Snapshots the listeners and posts the revocation for delivery on the main thread.
     */
    protected void notifyRevoked()
    {
        final Set<PurchaseUiListener> currentListeners = new HashSet<>(listeners);
        runOnMainThread(OwnerSetClearAction.create(currentListeners));
    }

    /**
     * Calls onClose on each non-null listener in the snapshot.
     */
    static void clearCodeIds(final Set<PurchaseUiListener> currentListeners)
    {
        for (final PurchaseUiListener listener : currentListeners)
        {
            if (listener != null)
            {
                listener.onClose();
            }
        }
    }

    /**
     * Snapshots the listeners and posts the restore broadcast for delivery on the main thread.
     */
    protected void notifyPurchasesRestored()
    {
        final Set<PurchaseUiListener> currentListeners = new HashSet<>(listeners);
        runOnMainThread(OwnerSetSyncAction.create(currentListeners));
    }

    /**
     * Calls onLoading on each non-null listener in the snapshot.
     */
    static void syncCodes(final Set<PurchaseUiListener> currentListeners)
    {
        for (final PurchaseUiListener listener : currentListeners)
        {
            if (listener != null)
            {
                listener.onLoading();
            }
        }
    }

}
