/*
 * Bridge between a web page's JavaScript and the kiosk: each @JavascriptInterface method starts an
 * RxJava chain that loads kiosk, purchase or content data on the io scheduler, turns it into JSON
 * and, on the main thread, evaluates a window.purple.storefront callback script in the
 * PurpleWebView, passing back the page's callback id. The read methods turn errors into a script
 * with an empty array. The three manager fields are set through setters before the page calls in.
 * While the page reports listeners, this object stays registered with the IssueContentManager and
 * pushes download progress and issue state changes to the page.
 */
package com.raltalor.purple.android.commons.view.webview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.webkit.JavascriptInterface;

import com.raltalor.purple.android.content.ContentManagerListener;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.DownloadState;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.IssueState;
import com.raltalor.purple.android.kiosk.IssueStateListener;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purple.model.ContentIds;
import com.raltalor.purple.android.kiosk.purple.model.JsonHelper;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import java.util.List;

import javax.annotation.Nonnull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StorefrontJavaScriptInterface implements ContentManagerListener, IssueStateListener {

    /**
     * Package-visible so the separate error handler classes log through this same logger.
     */
    static final Logger logger = LoggerFactory.getLogger(StorefrontJavaScriptInterface.class);

    /**
     * Target of every result script and the view through which state notifications are posted.
     */
    final PurpleWebView webView;

    /**
     * Source of shelves and single issues; the read, download and update methods use it without a
     * null check, so it has to be set before the page calls them.
     */
    @Nullable
    KioskManager kioskManager;

    @Nullable
    KioskPurchasesManager kioskPurchasesManager;

    @Nullable
    IssueContentManager issueContentManager;

    /**
     * True while this object is registered with issueContentManager through
     * hasIssueStateListeners; notifyIssueState sends nothing while it is false.
     */
    private boolean listening;

    public StorefrontJavaScriptInterface(PurpleWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadProgress(ContentPackage contentPackage, int progress, long bytesPerSecond, long remainingSeconds) {
        // Progress callbacks carry a content package id; ContentIds.getIssueId turns it into the
        // issue id the page uses, and the progress value is sent with the state DOWNLOADING.
        notifyIssueState(ContentIds.getIssueId(contentPackage.getId()), "DOWNLOADING", progress);
    }

    @Override
    public void onPostProcessingProgress(ContentPackage contentPackage, int progress, long bytesLoaded, long bytesTotal) {
        // Post-processing progress is reported to the page under the state INSTALLING, keyed by
        // the same issue id conversion.
        notifyIssueState(ContentIds.getIssueId(contentPackage.getId()), "INSTALLING", progress);
    }

    /**
     * Not forwarded: the page hears of state changes only through onIssueStateChanged and of
     * progress only through the two callbacks above.
     */
    @Override
    public void onDownloadStateChanged(ContentPackage contentPackage, DownloadState oldDownloadState, DownloadState newDownloadState, Object extras) {
    }

    @Override
    public void onContentDeleted(String contentIdentifier) {
    }

    @Override
    public void onContentVersionDeleted(String contentIdentifier, int version) {
    }

    @Override
    public void onIssueStateChanged(String issueIdentifier, IssueState issueState) {
        // A state change carries no progress, so 0 is sent, and the state is translated to the
        // page's names by getStateName.
        notifyIssueState(ContentIds.getIssueId(issueIdentifier), getStateName(issueState), 0);
    }

    @JavascriptInterface
    public void getSubscriptions(final String callbackId) {
        logger.debug("getSubscriptions[callbackId={}]", callbackId);
        // Each shelf is flattened to its publications; cache() subscribes upstream once and
        // replays, so SubscriptionPairFilter can subscribe to this stream again for every pair
        // without observing the issues again.
        Observable issues = kioskManager.observeIssues()
                .flatMap(SubscriptionsFlatMapper.getInstance())
                .cache();
        // After SubscriptionPairFilter each Pair is cut down to its JSON half by
        // PairSecondExtractor, gathered by toList, wrapped by SubscriptionsToJsonArray and
        // formatted for _onSubscriptionsLoaded; an error anywhere before becomes an empty-array
        // script.
        issues.flatMap(ContentFunc.instance())
                .cache()
                .distinct(ContentListFunc.instance())
                .toList()
                .flatMap(ListOwnerFunc.create(this))
                .map(IssueNFunc.instance())
                .doOnNext(PairErrorAction.instance())
                .doOnNext(PairUpdateAction.create(this))
                .flatMap(SubscriptionPairFilter.create(issues))
                .map(PairSecondExtractor.getInstance())
                .toList()
                .map(SubscriptionsToJsonArray.getInstance())
                .map(SubscriptionsScriptFormatter.create(callbackId))
                .onErrorResumeNext(SubscriptionsErrorHandler.create(callbackId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubscriptionsJavascriptAction.create(webView), SubscriptionsRethrowAction.getInstance());
    }

    /**
     * Emits the subscriptions of one publication in list order; a publication with none gives an
     * empty stream that completes at once.
     */
    static Observable subscriptionsOf(Publication2 publication) {
        return Observable.from(publication.getSubscriptions());
    }

    /**
     * Asks kioskPurchasesManager about the whole subscription list, waits for every result through
     * toList, then hands the original list to ListFunc; kioskPurchasesManager must be set.
     */
    static Observable loadSubscriptionProducts(StorefrontJavaScriptInterface storefrontInterface, List subscriptions) {
        return storefrontInterface.kioskPurchasesManager.observePurchases(subscriptions)
                .toList()
                .flatMap(ListFunc.create(subscriptions));
    }

    /**
     * The result depends only on the subscriptions list, each emitted in order; products is not
     * read.
     */
    static Observable emitSubscriptions(List subscriptions, List products) {
        return Observable.from(subscriptions);
    }

    /**
     * Keeps the Subscription beside its JSON so later steps can read the product id from first
     * while editing second.
     */
    static Pair toSubscriptionJsonPair(Subscription subscription) {
        return Pair.create(subscription, subscription.toJson());
    }

    /**
     * Seeds an empty publicationIds array; addPublicationId appends into it and finds nothing to
     * append to if this step has not run first.
     */
    static void addPublicationIdsArray(Pair pair) {
        try {
            ((JSONObject) pair.second).put("publicationIds", new JSONArray());
        } catch (JSONException e) {
            throw new IllegalStateException("Could not add publication ids array", e);
        }
    }

    /**
     * The state key becomes PURCHASED when the subscription's product id counts as purchased,
     * otherwise NONE.
     */
    static void addPurchaseState(StorefrontJavaScriptInterface storefrontInterface, Pair pair) {
        Subscription subscription = (Subscription) pair.first;
        boolean purchased = storefrontInterface.kioskPurchasesManager.isIssuePurchased(subscription.getProductId());
        JsonHelper.putString((JSONObject) pair.second, "state", purchased ? "PURCHASED" : "NONE");
    }

    /**
     * Matches by product id rather than by object: true at the first subscription of the
     * publication whose product id equals the pair's, false when none matches or the list is
     * empty.
     */
    static Boolean containsSubscription(Pair pair, Publication2 publication) {
        for (Subscription subscription : publication.getSubscriptions()) {
            if (subscription.getProductId().equals(((Subscription) pair.first).getProductId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * optJSONArray gives null when the key is missing or not an array, and then the id is skipped
     * instead of failing; after the seed step and two matching publications p1 and p2 the array
     * reads ["p1","p2"].
     */
    static void addPublicationId(Pair pair, Publication2 publication) {
        JSONArray publicationIds = ((JSONObject) pair.second).optJSONArray("publicationIds");
        if (publicationIds != null) {
            publicationIds.put(publication.getId());
        }
    }

    /**
     * Emits only the pair; the list argument has no effect on the value.
     */
    static Observable justPair(Pair pair, List publications) {
        return Observable.just(pair);
    }

    @JavascriptInterface
    public void getPublications(final String callbackId) {
        logger.debug("getPublications[callbackId={}]", callbackId);
        // Every shelf is flattened to its publications and each is converted with toJson; toList
        // gathers them so one script carries the whole array, and no publications give [].
        kioskManager.observeIssues()
                .flatMap(PublicationsFlatMapper.getInstance())
                .map(PublicationListExtractor.getInstance())
                .toList()
                .map(PublicationsToJsonArray.getInstance())
                .map(PublicationsScriptFormatter.create(callbackId))
                .onErrorResumeNext(PublicationsErrorHandler.create(callbackId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PublicationsJavascriptAction.create(webView), PublicationsRethrowAction.getInstance());
    }

    @JavascriptInterface
    public void getIssues(final String publicationId, final String callbackId) {
        logger.debug("getIssues[publicationId={}, callbackId={}]", publicationId, callbackId);
        // Only publications whose id equals publicationId go on to the later steps; with no match,
        // toList receives nothing and emits an empty list.
        kioskManager.observeIssues()
                .flatMap(IssuesFlatMapper.getInstance())
                .filter(PublicationIdFilter.create(publicationId))
                .flatMap(ToIndexFunc.instance())
                .map(VersionFunc.instance())
                .toList()
                .map(ListToJsonArrayFunc.instance())
                .map(JsonArrayKeyFunc.create(callbackId))
                .onErrorResumeNext(ErrorKeyFunc.create(callbackId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EvaluateJsAction.create(webView), LogErrorAction.instance());
    }

    /**
     * Emits the issues of one publication in list order.
     */
    static Observable issuesOf(Publication2 publication) {
        return Observable.from(publication.getIssues());
    }

    /**
     * For callback id cb1 and an empty array this gives
     * window.purple.storefront._onIssuesLoaded("cb1", []);
     */
    static String issuesLoadedScript(String callbackId, JSONArray issues) {
        return String.format("window.purple.storefront._onIssuesLoaded(%s, %s);", JSONObject.quote(callbackId), issues);
    }

    /**
     * Logs at warn level and answers the page with an empty issue array instead of an error.
     */
    static Observable issuesLoadedFallback(String callbackId, Throwable throwable) {
        logger.warn("Error getting issues: {}", throwable.getMessage(), throwable);
        return Observable.just(String.format("window.purple.storefront._onIssuesLoaded(%s, %s);", JSONObject.quote(callbackId), new JSONArray()));
    }

    /**
     * Wraps the throwable in an IllegalStateException and throws it.
     */
    static void rethrowIssuesError(Throwable throwable) {
        throw new IllegalStateException("Cannot happen", throwable);
    }

    @JavascriptInterface
    public void getIssueStates(final String[] issueIds, final String callbackId) {
        logger.debug("getIssueStates[callbackId={}]", callbackId);
        // Each id is looked up in turn; an empty issueIds array still reaches toList, which then
        // emits an empty list rather than nothing.
        Observable.from(issueIds)
                .flatMap(ProcessStringFunc.create(this))
                .map(ProcessIssueFunc.create(this))
                .toList()
                .map(CollectionToJsonArrayFunc.instance())
                .map(JsonArrayContentFunc.create(callbackId))
                .onErrorResumeNext(ErrorKeyFunc2.create(callbackId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReloadJsAction.create(webView), ReportErrorAction.instance());
    }

    /**
     * Looks up one issue through kioskManager, which must be set.
     */
    static Observable issueById(StorefrontJavaScriptInterface storefrontInterface, String issueId) {
        return storefrontInterface.kioskManager.observeIssue(issueId);
    }

    /**
     * Builds the state JSON through createIssueJson, so it follows the same purchase-first order
     * as the state shown after a deletion.
     */
    static JSONObject issueStateJson(StorefrontJavaScriptInterface storefrontInterface, Publication publication) {
        return storefrontInterface.createIssueJson(publication);
    }

    /**
     * Same quoting as the other scripts: id cb1 with an empty array gives
     * _onIssueStatesLoaded("cb1", []);
     */
    static String issueStatesLoadedScript(String callbackId, JSONArray issueStates) {
        return String.format("window.purple.storefront._onIssueStatesLoaded(%s, %s);", JSONObject.quote(callbackId), issueStates);
    }

    /**
     * Logs at warn level and answers the page with an empty state array.
     */
    static Observable issueStatesLoadedFallback(String callbackId, Throwable throwable) {
        logger.warn("Error getting issue states: {}", throwable.getMessage(), throwable);
        return Observable.just(String.format("window.purple.storefront._onIssueStatesLoaded(%s, %s);", JSONObject.quote(callbackId), new JSONArray()));
    }

    /**
     * Same wrapping in IllegalStateException as rethrowIssuesError.
     */
    static void rethrowIssueStatesError(Throwable throwable) {
        throw new IllegalStateException("Cannot happen", throwable);
    }

    @JavascriptInterface
    public void startDownload(final String issueId) {
        logger.debug("startDownload[issueId={}]", issueId);
        // Only the issue lookup runs on io; the content action runs on the main thread, and no
        // script is sent back to the page.
        kioskManager.observeIssue(issueId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ContentLoadAction.create(issueContentManager), ThrowableLogAction2.instance());
    }

    /**
     * Same wrapping in IllegalStateException as rethrowIssuesError.
     */
    static void rethrowStartDownloadError(Throwable throwable) {
        throw new IllegalStateException("Cannot happen", throwable);
    }

    @JavascriptInterface
    public void pauseDownload(final String issueId) {
        logger.debug("pauseDownload[issueId={}]", issueId);
        // Same threading as startDownload, with no script sent back to the page.
        kioskManager.observeIssue(issueId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ContentSaveAction.create(issueContentManager), ErrorHandlerAction.instance());
    }

    /**
     * Same wrapping in IllegalStateException as rethrowIssuesError.
     */
    static void rethrowPauseDownloadError(Throwable throwable) {
        throw new IllegalStateException("Cannot happen", throwable);
    }

    @JavascriptInterface
    public void deleteIssue(final String issueId, final String callbackId) {
        logger.debug("deleteIssue[issueId={}, callbackId={}]", issueId, callbackId);
        // There is no onErrorResumeNext here, so a failed lookup or deletion goes straight to the
        // error action and the page gets no deleteIssue callback script.
        kioskManager.observeIssue(issueId)
                .map(IssueFunc.create(this))
                .map(JsonObjectFunc.create(callbackId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ScriptAction.create(webView), ThrowableSinkAction.instance());
    }

    /**
     * Deletes first and builds the JSON afterwards, so the state sent back is read after the
     * deletion.
     */
    static JSONObject deleteIssueContent(StorefrontJavaScriptInterface storefrontInterface, Publication publication) {
        storefrontInterface.issueContentManager.deleteIssue(publication);
        return storefrontInterface.createIssueJson(publication);
    }

    /**
     * For id cb1 this gives _onIssueDeleted("cb1", {"issueId":...,"state":...}); with the JSON
     * object printed inline.
     */
    static String issueDeletedScript(String callbackId, JSONObject issueState) {
        return String.format("window.purple.storefront._onIssueDeleted(%s, %s);", JSONObject.quote(callbackId), issueState);
    }

    /**
     * Same wrapping in IllegalStateException as rethrowIssuesError.
     */
    static void rethrowDeleteIssueError(Throwable throwable) {
        throw new IllegalStateException("Cannot happen", throwable);
    }

    @JavascriptInterface
    public void updateStorefront(final String callbackId) {
        logger.debug("updateStorefront[callbackId={}]", callbackId);
        // BUFFER keeps the result if it arrives before it is requested; toSingle needs exactly one
        // item followed by completion, which the listener in startStorefrontUpdate supplies.
        Observable.create(EmitterAction.create(this), Emitter.BackpressureMode.BUFFER)
                .toSingle()
                .map(ObjectFunc.create(callbackId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ScriptRunAction.create(webView), ThrowableAction.instance());
    }

    static void startStorefrontUpdate(final StorefrontJavaScriptInterface storefrontInterface, final Emitter emitter) {
        final KioskManager.Listener listener = new KioskManager.Listener() {
            @Override
            public void onSyncStarted() {
            }

            @Override
            public void onSyncFinished() {
                // Success and error each emit one JSON text and then complete, which is the single
                // item toSingle waits for.
                emitter.onNext("{ \"success\": true }");
                emitter.onCompleted();
            }

            @Override
            public void onError(KioskManager.ErrorType errorType, Exception exception,
                    @javax.annotation.Nullable Shelf shelf) {
                // Only NO_CONNECTION maps to OFFLINE and every other error type to UNKNOWN, giving
                // for example { "success": false, "error_code": "OFFLINE" }.
                String errorCode = errorType == KioskManager.ErrorType.NO_CONNECTION ? "OFFLINE" : "UNKNOWN";
                emitter.onNext(String.format("{ \"success\": false, \"error_code\": \"%s\" }", errorCode));
                emitter.onCompleted();
            }

            // These remaining events emit nothing, so the update keeps waiting for a sync end or
            // an error.
            @Override
            public void onKioskUnavailable() {
            }

            @Override
            public void onKioskChanged(@Nonnull Shelf shelf) {
            }

            @Override
            public void onCategorySelectionNeeded() {
            }
        };
        // the listener is removed again once the subscriber unsubscribes
        emitter.setCancellation(KioskLoadAction.create(storefrontInterface, listener));
        // Registered before refresh() so that an outcome reported during refresh() is not missed.
        storefrontInterface.kioskManager.addListener(listener);
        // refresh() starts the sync whose end or error the listener reports.
        storefrontInterface.kioskManager.refresh();
    }

    /**
     * Detaches the listener from kioskManager so a later sync does not emit into a cancelled
     * emitter.
     */
    static void cancelStorefrontUpdate(StorefrontJavaScriptInterface storefrontInterface, KioskManager.Listener listener) throws Exception {
        storefrontInterface.kioskManager.removeListener(listener);
    }

    /**
     * result is inserted as raw text, so the listener's JSON string reaches the page as an object
     * literal, e.g. _onStorefrontUpdated("cb1", { "success": true });
     */
    static String storefrontUpdatedScript(String callbackId, Object result) {
        return String.format("window.purple.storefront._onStorefrontUpdated(%s, %s);", JSONObject.quote(callbackId), result);
    }

    /**
     * Same wrapping in IllegalStateException as rethrowIssuesError.
     */
    static void rethrowStorefrontUpdateError(Throwable throwable) {
        throw new IllegalStateException("Cannot happen", throwable);
    }

    @JavascriptInterface
    public void hasIssueStateListeners(boolean listening) {
        logger.debug("StorefrontJavaScriptInterface.hasIssueStateListeners: {} -> {}", this.listening, listening);
        // Registers only on a false-to-true change and unregisters only on true-to-false, so
        // repeated calls with the same value add no duplicate registration; issueContentManager
        // must be set.
        if (!this.listening && listening) {
            issueContentManager.addListener(this);
            issueContentManager.addIssueStateListener(this);
        } else if (this.listening && !listening) {
            issueContentManager.removeListener(this);
            issueContentManager.removeIssueStateListener(this);
        }
        this.listening = listening;
    }

    public void setKioskManager(@Nullable KioskManager kioskManager) {
        this.kioskManager = kioskManager;
    }

    public void setKioskPurchasesManager(@Nullable KioskPurchasesManager kioskPurchasesManager) {
        this.kioskPurchasesManager = kioskPurchasesManager;
    }

    public void setIssueContentManager(@Nullable IssueContentManager issueContentManager) {
        this.issueContentManager = issueContentManager;
    }

    /**
     * Removes both registrations whenever a manager is set, whatever listening says; with no
     * manager it does nothing.
     */
    public void unregisterListeners() {
        if (issueContentManager != null) {
            issueContentManager.removeListener(this);
            issueContentManager.removeIssueStateListener(this);
        }
    }

    /**
     * Purchase checks come before download state: LOCKED when no purchase is available, then
     * COMING_SOON, then PURCHASABLE when canPurchase is false, and only otherwise the download
     * state through getStateName.
     */
    @NonNull
    private JSONObject createIssueJson(Publication publication) {
        IssueState state = issueContentManager.getIssueState(publication);
        String stateName;
        if (!kioskPurchasesManager.isPurchaseAvailable(publication)) {
            stateName = "LOCKED";
        } else if (publication.isComingSoon()) {
            stateName = "COMING_SOON";
        } else if (!kioskPurchasesManager.canPurchase(publication)) {
            stateName = "PURCHASABLE";
        } else {
            stateName = getStateName(state);
        }
        JSONObject data = new JSONObject();
        try {
            data.put("issueId", publication.getId());
            data.put("state", stateName);
        } catch (JSONException e) {
            // The JSONException is wrapped in an unchecked exception, so inside an Rx map it
            // reaches the chain as onError.
            throw new RuntimeException("Error converting issue state to json", e);
        }
        return data;
    }

    /**
     * Unavailable and failed downloads both read AVAILABLE, queued and running both read
     * DOWNLOADING, and any state not listed, null included, falls through to LOCKED.
     */
    private String getStateName(IssueState state) {
        String stateName;
        if (state == IssueState.UNAVAILABLE
                || state == IssueState.DOWNLOAD_FAILED) {
            stateName = "AVAILABLE";
        } else if (state == IssueState.DOWNLOAD_CANCELLED) {
            stateName = "DOWNLOAD_PAUSED";
        } else if (state == IssueState.DOWNLOADING
                || state == IssueState.DOWNLOAD_QUEUED) {
            stateName = "DOWNLOADING";
        } else if (state == IssueState.POST_PROCESSING) {
            stateName = "INSTALLING";
        } else if (state == IssueState.CURRENT) {
            stateName = "INSTALLED";
        } else if (state == IssueState.OUTDATED) {
            stateName = "UPDATE";
        } else {
            stateName = "LOCKED";
        }
        return stateName;
    }

    private void notifyIssueState(String issueId, String stateName, int progress) {
        // Nothing is sent while listening is false; otherwise issue i1 at progress 40 while
        // downloading gives {"issueId":"i1","state":"DOWNLOADING","progress":40}, handed to
        // webView.post for later evaluation.
        if (listening) {
            try {
                JSONObject data = new JSONObject();
                data.put("issueId", issueId);
                data.put("state", stateName);
                data.put("progress", progress);
                webView.post(PostJsonRunnable.create(this, data));
            } catch (JSONException e) {
                logger.warn("Error sending issue state id:{} state:{} progress:{}, error:{}", issueId, stateName, progress, e.getMessage());
            }
        }
    }

    /**
     * Evaluates the notification script with data embedded as JSON text.
     */
    static void dispatchIssueState(StorefrontJavaScriptInterface storefrontInterface, JSONObject data) {
        storefrontInterface.webView.evaluateJs(String.format("window.purple.storefront._notifyIssueStateChanged(%s);", data));
    }
}
