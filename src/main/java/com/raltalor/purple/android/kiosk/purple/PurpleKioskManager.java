/*
 * Keeps the kiosk shelf (publications and their issues) in memory, fills it from the local
 * repository through loadKiosk and replaces it through remote syncs built by createSyncObservable.
 * Each change is pushed to registered listeners through the notify methods, and observeIssues,
 * observeCategory and observeIssue expose the shelf as Rx streams. The shared mutable state is the
 * kiosk field, the volatile syncing flag, categorySelectionStatus and the persisted
 * "PURPLE_KIOSK_LAST_SYNC" timestamp; sync work runs on the io scheduler and state updates are
 * applied on the Android main thread. The same object also reacts to content download state
 * changes, handles entitlement login and logout action URLs, and hides the subscriptions menu item
 * when there is nothing to show. The constructor registers the object with the content, menu and
 * action-URL managers, so it is live once built.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.common.base.Splitter;
import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.app.SoftBookmarkManager;
import com.raltalor.purple.android.app.UserManager;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.menu.MenuItem2;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.LoggingObserver;
import com.raltalor.purple.android.commons.LoggingSubscriber;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.content.ContentManagerListener;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.DownloadState;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.database.KioskRepository;
import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.analytics.events.IssueDownloadCancelledEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.events.IssueDownloadFailedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.events.IssueDownloadStartedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.events.IssueDownloadedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.events.IssuePreviewDownloadedEvent;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.model.ContentIds;
import com.raltalor.purple.android.kiosk.purple.model.KioskAPI;
import com.raltalor.purple.android.kiosk.purple.model.ModelMapper;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;
import com.raltalor.purple.android.kiosk.purple.model.network.KioskDto;

import de.psdev.asyncotto.EventBus;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurpleKioskManager implements ActionUrlHandler, AppMenuManager.MenuItemFilter, ContentManagerListener, KioskManager {

    static final Logger log = LoggerFactory.getLogger(PurpleKioskManager.class);

    final Context context;

    final KioskContext kioskContext;

    final AppMenuManager appMenuManager;

    @Nullable
    final SoftBookmarkManager softBookmarkManager;

    final IssueContentManager issueContentManager;

    final KioskAPI kioskApi;

    final KioskSynchronizationStrategy synchronizationStrategy;

    final KioskPurchasesManager purchasesManager;

    final PersistentDataService persistentDataService;

    final KioskConfigurationManager configurationManager;

    /**
     * Null until loadKiosk delivers its result or saveCategorySelection runs; notifyListener and
     * onSyncUpdate compare it against NEEDED.
     */
    CategorySelectionStatus categorySelectionStatus;

    final EntitlementManager entitlementManager;

    final ConnectivityService connectivityService;

    final BookmarkManager bookmarkManager;

    /**
     * Current shelf, null until the stored kiosk is loaded or a sync emits KIOSK_AVAILABLE; it is
     * read without locking, so readers copy it into a local before iterating.
     */
    Shelf kiosk;

    /**
     * Set under synchronized(this) when a sync starts and cleared in onSyncUpdate on ERROR or
     * FINISHED; volatile so io-thread writes are visible to main-thread readers such as isSyncing
     * and notifyListener.
     */
    volatile boolean syncing;

    final KioskRepository repository;

    private final EventBus eventBus;

    /**
     * Copy-on-write so listeners can be added or removed from io and main threads while a notify
     * loop runs; the notify methods still iterate over a HashSet snapshot.
     */
    private final Set<Listener> listeners;

    private final KioskFragmentFactory fragmentFactory;

    private final ActionUrlManager actionUrlManager;

    private final KioskTrackingService trackingService;

    /**
     * Wall-clock milliseconds of the last shelf change or logout, kept only in memory; it is
     * separate from the persisted sync timestamp that isSyncDue reads.
     */
    private long lastUpdated;

    /**
     * Registers this object as content listener, menu filter and action-URL handler. The tracking
     * service is read once from the kiosk context and may be null, which is why every tracking
     * call below checks it first.
     */
    public PurpleKioskManager(final Context context, final KioskContext kioskContext,
                              final AppMenuManager appMenuManager,
                              final IssueContentManager issueContentManager, final EventBus eventBus,
                              final ConnectivityService connectivityService,
                              @Nullable final SoftBookmarkManager softBookmarkManager,
                              final KioskAPI kioskApi,
                              final KioskSynchronizationStrategy synchronizationStrategy,
                              final KioskPurchasesManager purchasesManager,
                              final PersistentDataService persistentDataService,
                              final KioskConfigurationManager configurationManager,
                              final EntitlementManager entitlementManager,
                              final ActionUrlManager actionUrlManager,
                              final BookmarkManager bookmarkManager, final KioskFragmentFactory fragmentFactory,
                              final KioskRepository repository) {
        this.context = context;
        this.kioskContext = kioskContext;
        this.appMenuManager = appMenuManager;
        this.issueContentManager = issueContentManager;
        this.eventBus = eventBus;
        this.kioskApi = kioskApi;
        this.actionUrlManager = actionUrlManager;
        this.connectivityService = connectivityService;
        this.entitlementManager = entitlementManager;
        this.softBookmarkManager = softBookmarkManager;
        this.synchronizationStrategy = synchronizationStrategy;
        this.purchasesManager = purchasesManager;
        this.persistentDataService = persistentDataService;
        this.configurationManager = configurationManager;
        this.bookmarkManager = bookmarkManager;
        this.fragmentFactory = fragmentFactory;
        this.repository = repository;

        this.listeners = new CopyOnWriteArraySet<>();

        this.issueContentManager.addListener(this);
        this.appMenuManager.addFilter(this);
        this.actionUrlManager.addActionUrlHandler(this);

        this.trackingService = this.kioskContext.getTrackingService();
    }

    @Override
    public void onDownloadProgress(ContentPackage contentPackage, int progress, long bytesPerSecond, long remainingSeconds) {
        // don't want to do anything
    }

    @Override
    public void onPostProcessingProgress(ContentPackage contentPackage, int progress, long processedBytes, long totalContentBytes) {
        // don't want to do anything
    }

    /**
     * Converts the package id to an issue id and looks it up in the current shelf; downloads of
     * content the shelf does not know are ignored. Start, cancel and failure only record a
     * tracking event, while completion also posts DownloadSuccessEvent on the bus.
     */
    @Override
    public void onDownloadStateChanged(ContentPackage contentPackage, DownloadState oldState, DownloadState newState, Object payload) {
        String uniqueId = ContentIds.getIssueId(contentPackage.getId());
        final Publication publication = KioskPublicationUtils.findIssueById(kiosk, uniqueId);
        if (publication == null) {
            return;
        }
        switch (newState) {
            case IN_PROGRESS:
                if (trackingService != null) {
                    trackingService.trackNavigationEvent(new IssueDownloadStartedEvent(publication));
                }
                break;
            case FINISHED:
                eventBus.post(new DownloadSuccessEvent(publication));
                // The preview branch is tested first, so a preview download is tracked as a
                // preview of its parent issue and not as a full issue download.
                if (publication instanceof PreviewIssue) {
                    PreviewIssue previewIssue = (PreviewIssue) publication;
                    Issue issue = previewIssue.getIssue();
                    if (trackingService != null) {
                        trackingService.trackNavigationEvent(new IssuePreviewDownloadedEvent(issue));
                    }
                } else if (publication instanceof Issue) {
                    Issue issue = (Issue) publication;
                    if (trackingService != null) {
                        trackingService.trackNavigationEvent(new IssueDownloadedEvent(issue));
                    }
                    // Once the full issue is on disk its preview content is deleted, together with
                    // its bookmarks, through removeContent.
                    removeContent(issue.getPreviewIssue());
                }
                break;
            case CANCELED:
                if (trackingService != null) {
                    trackingService.trackNavigationEvent(new IssueDownloadCancelledEvent(publication));
                }
                break;
            case FAILED:
                if (trackingService != null) {
                    trackingService.trackNavigationEvent(new IssueDownloadFailedEvent(publication));
                }
                break;
        }
    }

    @Override
    public void onContentDeleted(String identifier) {
    }

    @Override
    public void onContentVersionDeleted(String identifier, int version) {
    }

    /**
     * Only the open-subscriptions item is ever hidden. Example: multi-issue app, coupons and print
     * subscriptions off, entitlement enabled but hidden, and no visible subscriptions gives
     * hasStore, hasEntitlement and hasSubscriptions all false, so the item is filtered out; one
     * non-hidden subscription keeps it visible.
     */
    @Override
    public boolean isFilteredOut(MenuItem2 menuItem) {
        if (PATTERN_OPEN_SUBSCRIPTIONS.matcher(menuItem.getKey()).matches()) {
            boolean hasBookmarks = configurationManager.getAppType() == AppType.SINGLE_ISSUE;
            boolean hasStore = configurationManager.isCouponsEnabled() || configurationManager.isPrintSubscriptionEnabled();
            boolean hasEntitlement = configurationManager.isEntitlementEnabled() && !configurationManager.isSubscriptionsEntitlementHidden();
            Observable<Subscription> visibleSubscriptions = repository.getSubscriptions().filter(MapSubscriptionFunction.getInstance());
            // Blocks the calling thread until the repository stream completes; toList always
            // yields one list, so the default only applies if no list is emitted at all.
            boolean hasSubscriptions = !visibleSubscriptions.toList().toBlocking().firstOrDefault(Collections.<Subscription>emptyList()).isEmpty();
            return hasBookmarks || (!hasStore && !hasSubscriptions && !hasEntitlement);
        }
        return false;
    }

    /**
     * Predicate that keeps only subscriptions not marked hidden; the boxed Boolean return type
     * fits an Rx filter function.
     */
    static Boolean mapSubscription(final Subscription subscription) {
        return !subscription.isHidden();
    }

    /**
     * Returns true for the login and logout URLs as soon as their background work is scheduled,
     * not when it finishes; any other URL returns false so other registered handlers can try it.
     */
    @Override
    public boolean handleActionUrl(Uri actionUrl) {
        String actionUrlString = actionUrl.toString();
        if (PATTERN_KIOSK_ENTITLEMENT_LOGIN.matcher(actionUrlString).matches()) {
            final String username = actionUrl.getQueryParameter("login_name");
            final String token = actionUrl.getQueryParameter("token");
            String rolesString = actionUrl.getQueryParameter("roles");
            final String successUrl = actionUrl.getQueryParameter("success_url");
            // The stored login name is only overwritten with a non-empty value, but updateLogin is
            // always called, even when token or username are null.
            if (!TextUtils.isEmpty(username)) {
                entitlementManager.updateLoginName(username);
            }
            entitlementManager.updateLogin(token, username);
            final UserManager userManager = kioskContext.getUserManager();
            if (userManager != null) {
                // Roles arrive comma separated with empty parts dropped, so "editor,,admin"
                // becomes [editor, admin]; a missing roles parameter yields an empty list and
                // clears the user's groups.
                List<String> groups = Splitter.on(",").omitEmptyStrings().splitToList(rolesString != null ? rolesString : "");
                userManager.setGroups(groups);
            }
            // Re-syncs the kiosk so the shelf reflects the new entitlements. The success URL is
            // followed only on a KIOSK_AVAILABLE event while still logged in. When a sync is
            // already running, createSyncObservable returns an empty stream and no event reaches
            // this observer.
            createSyncObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new LoggingObserver<KioskSyncEvent>() {
                        @Override
                        public void onNext(KioskSyncEvent syncEvent) {
                            onSyncEvent(syncEvent);
                        }

                        public void onSyncEvent(KioskSyncEvent syncEvent) {
                            boolean loggedIn = entitlementManager.isLoggedIn();
                            //noinspection SimplifiableIfStatement
                            if (syncEvent.getState() == KioskSyncEvent.SyncState.KIOSK_AVAILABLE && loggedIn) {
                                actionUrlManager.handleActionUrl(successUrl);
                            } else {
                                log.warn("Not logged in anymore after kiosk sync - login information was not correct");
                            }
                        }
                    }
            );
        } else if (PATTERN_KIOSK_ENTITLEMENT_LOGOUT.matcher(actionUrlString).matches()) {
            // Logout runs as one blocking sequence on an io thread: end the entitlement session,
            // stamp lastUpdated, clear cached purchases, then delete issues that can no longer be
            // purchased. Errors from the logout call and from the issue cleanup are replaced by
            // the error handlers, so the later steps still run.
            final String successUrl = actionUrl.getQueryParameter("success_url");
            Completable.fromAction(() -> {
                entitlementManager.logout().onErrorResumeNext(ManagerErrorHandler.instance()).toBlocking().subscribe();
                touchLastUpdated();
                purchasesManager.clearCache();
                removeUnavailableIssues().onErrorResumeNext(ManagerErrorMapper.instance()).toObservable().toBlocking().subscribe();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoggingObserver<ResponseBody>() {
                @Override
                public void onCompleted() {
                    proceedAfterLogout();
                }

                @Override
                public void onError(Throwable e) {
                    log.warn("Error during logout: {}", e);
                    proceedAfterLogout();
                }

                // Runs on the main thread after success or failure, so the UI always moves on even
                // if the server logout failed.
                private void proceedAfterLogout() {
                    boolean forcedLogin = configurationManager.isEntitlementAppStartForcedLoginEnabled();
                    // With forced login at app start, the user is sent back to the login screen
                    // and the success URL is not followed.
                    if (configurationManager.isEntitlementAppStartLoginEnabled() && forcedLogin) {
                        // open login fragment again
                        kioskContext.openFragment(fragmentFactory.createLoginFragment(LoginMode.APP_START_LOGIN));
                    } else {
                        if (!TextUtils.isEmpty(successUrl)) {
                            actionUrlManager.handleActionUrl(successUrl);
                        }
                    }
                    // Listeners are refreshed with the current shelf in every case so
                    // entitlement-dependent UI redraws.
                    notifyKioskChanged();
                }
            });
        } else {
            return false;
        }
        return true;
    }

    /**
     * Turns any error into an empty stream, so a failed call completes quietly instead of
     * signalling onError.
     */
    static Observable<ResponseBody> handleError(final Throwable throwable) {
        return Observable.empty();
    }

    /**
     * Turns any error into immediate completion.
     */
    static Completable mapError(final Throwable throwable) {
        return Completable.complete();
    }

    /**
     * Loads the stored shelf and the category selection state together at startup. The shelf
     * stream defaults to null so zip still emits when nothing is stored, and loadSyncStatus emits
     * exactly one value, so zip yields one pair, which toSingle requires. Before the main-thread
     * callback, the doOnNext step runs on io.
     */
    public void loadKiosk() {
        Observable<Shelf> kioskObservable = repository.getShelves();
        Observable.zip(loadCategorySelectionStatus(), kioskObservable.defaultIfEmpty(null), CategoryPairCombiner.instance())
                .subscribeOn(Schedulers.io())
                .doOnNext(ManagerPairAction.create(this))
                .toSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingSubscriber<Pair<CategorySelectionStatus, Shelf>>() {
                    @Override
                    public void onSuccess(final Pair<CategorySelectionStatus, Shelf> categoryPair) {
                        categorySelectionStatus = categoryPair.first;
                        // A stored shelf is shown immediately; a remote sync follows only when no
                        // category choice is pending and the last sync is older than the
                        // configured maximum age.
                        if (categoryPair.second != null) {
                            kiosk = categoryPair.second;
                            lastUpdated = System.currentTimeMillis();
                            touchLastUpdated();
                            notifyKioskChanged();
                            appMenuManager.refresh();
                            if (categoryPair.first != CategorySelectionStatus.NEEDED) {
                                if (isSyncDue()) {
                                    refresh();
                                }
                            }
                        } else {
                            // Without a stored shelf the user must pick a category first if one is
                            // needed; otherwise a sync is started right away to fetch the first
                            // shelf.
                            if (categoryPair.first == CategorySelectionStatus.NEEDED) {
                                notifyCategorySelectionNeeded();
                            } else {
                                refresh();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        log.warn("Unknown error loading kiosk: {}", e);
                    }
                });
    }

    /**
     * Prepares a stored shelf on the io thread before it is published: linkParents runs first,
     * then the call blocks until purchase state is synced, then the content manager is updated
     * with the shelf's issues. A null shelf is skipped.
     */
    static void applyCategoryStatus(final PurpleKioskManager manager, final Pair<CategorySelectionStatus, Shelf> categoryPair) {
        final Shelf storedKiosk = categoryPair.second;
        if (storedKiosk != null) {
            KioskPublicationUtils.linkParents(storedKiosk);
            manager.purchasesManager.syncPurchase(storedKiosk).toObservable().toBlocking().subscribe();
            manager.issueContentManager.updateIssues(storedKiosk);
        }
    }

    /**
     * Fire-and-forget sync; results reach the UI only through the listener callbacks applied in
     * onSyncUpdate.
     */
    @Override
    public void refresh() {
        createSyncObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Deferred, so connectivity, the persisted timestamp and the syncing flag are checked each
     * time it is subscribed, not when it is built. Three outcomes: online starts a remote sync
     * unless one is running; offline with no previous sync emits a NO_CONNECTION error; offline
     * with a previous sync just reports finished so the stored shelf stays in use.
     */
    @CheckReturnValue
    public Observable<KioskSyncEvent> createSyncObservable() {
        return Observable.defer(() -> {
            // no sync has happened yet, so there is no kiosk to fall back to
            final boolean firstSync = persistentDataService.getLong("PURPLE_KIOSK_LAST_SYNC", 0L) == 0L;
            Observable<KioskSyncEvent> observable;
            if (connectivityService.isConnected()) {
                final boolean startSync;
                // Inside the lambda "this" is the manager, so the check-and-set is atomic across
                // callers: of two concurrent subscribers only the first gets a sync stream, the
                // second gets an empty one.
                synchronized (this) {
                    startSync = !syncing;
                    syncing = true;
                }
                observable = startSync
                        ? Observable.<KioskSyncEvent>create(ManagerFlaggedAction.create(this, firstSync)).observeOn(AndroidSchedulers.mainThread()).doOnNext(ManagerSyncUpdateAction.create(this))
                        : Observable.<KioskSyncEvent>empty();
            } else if (firstSync) {
                Exception exception = new Exception("No kiosk available and not online");
                observable = Observable.just(KioskSyncEvent.error(ErrorType.NO_CONNECTION, exception))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(ManagerSyncStartAction.create(this));
            } else {
                // Nothing is fetched or persisted here, so the stored sync time is unchanged and
                // isSyncDue keeps returning true until a real sync succeeds.
                observable = Observable.just(KioskSyncEvent.finished())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(ManagerSyncFinishAction.create(this));
            }
            return observable;
        });
    }

    /**
     * Does the remote sync synchronously on the subscribing io thread and reports progress as
     * events: STARTED, then KIOSK_AVAILABLE and FINISHED on success, or a single ERROR. Every path
     * ends with onCompleted and failures are sent as ERROR events rather than onError, so
     * onSyncUpdate always gets a state that clears the syncing flag.
     */
    static void emitFlagged(final PurpleKioskManager manager, final boolean firstSync, final Subscriber<? super KioskSyncEvent> subscriber) {
        try {
            log.debug("Kiosk update started");
            manager.syncing = true;
            String appType = manager.context.getResources().getString(R.string.app_type);
            // The content manager is refreshed for every app type except single-issue apps.
            if (!AppType.SINGLE_ISSUE.equals(AppType.fromString(appType))) {
                manager.issueContentManager.refresh();
            }
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(KioskSyncEvent.started());
            }
            Map<String, String> params = manager.buildSyncParams();
            // Blocking Retrofit call with the category tags from buildSyncParams.
            Response<KioskDto> response = manager.kioskApi.getKiosk(params).execute();
            if (response.isSuccessful()) {
                Shelf remoteKiosk = ModelMapper.toKiosk(response.body());
                KioskPublicationUtils.linkParents(remoteKiosk);
                manager.issueContentManager.updateIssues(remoteKiosk);
                manager.purchasesManager.syncPurchase(remoteKiosk).toObservable().toBlocking().subscribe();
                // Old-layout content is migrated or removed only on the very first sync, when no
                // sync time has been persisted; the call blocks until fetchIssue signals
                // completion.
                if (firstSync) {
                    manager.cleanUpOldContent(remoteKiosk).toBlocking().first();
                }
                subscriber.onNext(KioskSyncEvent.kioskAvailable(remoteKiosk));
                // The strategy returns batches of publications whose local content is deleted;
                // collecting into a list and blocking forces every deletion to finish before
                // FINISHED is sent.
                Observable<Publication> publications = manager.synchronizationStrategy.synchronize(remoteKiosk)
                        .flatMap(batch -> Observable.from(batch.getDocuments()));
                publications.doOnNext(manager.issueContentManager::deleteIssue).toList().toBlocking().subscribe();
                subscriber.onNext(KioskSyncEvent.finished());
                subscriber.onCompleted();
                log.debug("Kiosk update finished: success");
            } else {
                // A non-2xx reply becomes an ERROR event carrying the status code, e.g. a 503
                // gives "Could not load remoteKiosk: 503".
                Exception exception = new Exception(String.format("Could not load remoteKiosk: %s",
                        Integer.valueOf(response.code())));
                subscriber.onNext(KioskSyncEvent.error(ErrorType.OTHER, exception));
                subscriber.onCompleted();
                log.debug("Kiosk update finished: failed: {}", exception.getMessage());
            }
        } catch (Exception e) {
            log.debug("Kiosk update finished: error: {}", e.getMessage());
            subscriber.onNext(KioskSyncEvent.error(ErrorType.OTHER, e));
            subscriber.onCompleted();
        }
    }

    /**
     * Applies sync events on the main thread. KIOSK_AVAILABLE swaps in the new shelf and redraws
     * listeners and menu; FINISHED persists the sync time read by isSyncDue and by the first-sync
     * check, clears the syncing flag and, if a category still has to be chosen, asks listeners for
     * it.
     */
    static void onSyncUpdate(final PurpleKioskManager manager, final KioskSyncEvent syncEvent) {
        switch (syncEvent.getState()) {
            case KIOSK_AVAILABLE:
                manager.kiosk = syncEvent.getKiosk();
                manager.touchLastUpdated();
                manager.notifyKioskChanged();
                manager.appMenuManager.refresh();
                break;
            case ERROR:
                manager.syncing = false;
                manager.notifySyncError(syncEvent.getErrorType(), syncEvent.getException());
                break;
            case STARTED:
                manager.notifySyncStarted();
                break;
            case FINISHED:
                manager.persistentDataService.putLong("PURPLE_KIOSK_LAST_SYNC", System.currentTimeMillis());
                manager.syncing = false;
                manager.notifySyncFinished();
                if (manager.categorySelectionStatus != null && manager.categorySelectionStatus == CategorySelectionStatus.NEEDED) {
                    manager.notifyCategorySelectionNeeded();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes the error carried by the event to listeners; unlike onSyncUpdate it leaves the
     * syncing flag alone, which this offline path never set.
     */
    static void onSyncStart(final PurpleKioskManager manager, final KioskSyncEvent syncEvent) {
        manager.notifySyncError(syncEvent.getErrorType(), syncEvent.getException());
    }

    /**
     * Reports a finished sync and refreshes the menu without persisting a sync time or touching
     * the shelf.
     */
    static void onSyncFinish(final PurpleKioskManager manager, final KioskSyncEvent syncEvent) {
        manager.notifySyncFinished();
        manager.appMenuManager.refresh();
    }

    /**
     * Due when the last persisted sync is older than the configured maximum age. Example: 60
     * minutes gives 3,600,000 ms; a last sync at 1,000,000 and now at 5,000,000 gives 1,000,000 <
     * 1,400,000, so a sync is due. A missing timestamp reads as 0 and is always due.
     */
    public boolean isSyncDue() {
        final long lastSyncTime = persistentDataService.getLong("PURPLE_KIOSK_LAST_SYNC", 0L);
        final long currentTime = System.currentTimeMillis();
        int maxAgeMinutes = context.getResources().getInteger(R.integer.kiosk_sync_max_age_minutes);
        final long diff = TimeUnit.MINUTES.toMillis(maxAgeMinutes);

        return lastSyncTime < currentTime - diff;
    }

    /**
     * Emits the current shelf and completes. If none is loaded yet, the stream waits, buffered,
     * for the first onKioskChanged, and later changes are not delivered to that subscriber.
     */
    @Override
    @Nonnull
    public Observable<Shelf> observeIssues() {
        return Observable.defer(() -> kiosk != null ? Observable.just(kiosk)
                : Observable.<Shelf>create(ManagerEmitterAction.create(this), Emitter.BackpressureMode.BUFFER));
    }

    /**
     * The listener reacts only to onKioskChanged, emitting that shelf and completing. Because
     * addListener replays the current state at once, a shelf loaded between the check in
     * observeIssues and this registration is delivered immediately; a null shelf or a pending
     * category choice leaves the stream waiting.
     */
    static void bindEmitter(final PurpleKioskManager manager, final Emitter<Shelf> emitter) {
        final Listener listener = new Listener() {
            @Override
            public void onSyncStarted() {
            }

            @Override
            public void onSyncFinished() {
            }

            @Override
            public void onError(ErrorType errorType, Exception exception, Shelf kiosk) {
            }

            @Override
            public void onKioskUnavailable() {
            }

            @Override
            public void onKioskChanged(@Nonnull Shelf kiosk) {
                emitter.onNext(kiosk);
                emitter.onCompleted();
            }

            @Override
            public void onCategorySelectionNeeded() {
            }
        };
        // The cancellation is attached before the listener is added, so the listener is registered
        // with its cancellation already in place.
        emitter.setCancellation(KioskListenerAction.create(manager, listener));
        manager.addListener(listener);
    }

    /**
     * Looks the given id up in the shelf and keeps only results that are full issues, so missing
     * ids and previews emit nothing instead of an item.
     */
    @Override
    @Nonnull
    public Observable<Issue> observeCategory(final String categoryId) {
        return observeIssues().subscribeOn(Schedulers.io())
                .map(ManagerKeyedMapper.create(categoryId))
                .filter(ManagerModelTransformer.instance())
                .map(ManagerModelMapper.instance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same lookup as mapManagerIssue, used with a category id as the key.
     */
    static Publication mapShelf(final String categoryId, final Shelf shelf) {
        return KioskPublicationUtils.findIssueById(shelf, categoryId);
    }

    /**
     * Null fails instanceof, so this predicate also drops lookups that found nothing.
     */
    static Boolean transformPublication(final Publication publication) {
        return publication instanceof Issue;
    }

    /**
     * Casts without a check: null yields null and any other non-Issue publication throws
     * ClassCastException.
     */
    static Issue mapPublication(final Publication publication) {
        return (Issue) publication;
    }

    /**
     * Unlike observeCategory there is no filter, so the lookup result is passed on whatever
     * publication type it has.
     */
    @Override
    @Nonnull
    public Observable<Publication> observeIssue(final String uniqueId) {
        return observeIssues().subscribeOn(Schedulers.io())
                .map(MapManagerIssueFunction.create(uniqueId))
                .observeOn(AndroidSchedulers.mainThread());
    }

    static Publication mapManagerIssue(final String uniqueId, final Shelf shelf) {
        return KioskPublicationUtils.findIssueById(shelf, uniqueId);
    }

    /**
     * A new listener receives the current state at once through notifyListener; re-adding a
     * registered listener leaves the set unchanged but still replays the state to it.
     */
    @Override
    public void addListener(final Listener kioskListener) {
        listeners.add(kioskListener);
        notifyListener(kioskListener);
    }

    @Override
    public void removeListener(final Listener kioskListener) {
        listeners.remove(kioskListener);
    }

    public boolean removeIssue(final Issue issue) {
        return removeIssue(issue, false);
    }

    /**
     * Deletes the issue and its preview independently, so the preview is removed even if the issue
     * had no content. The bus event is posted unless suppressed, even when nothing was deleted;
     * the result is true if either deletion happened.
     */
    public boolean removeIssue(final Issue issue, boolean suppressEvent) {
        final boolean removedIssue = removeContent(issue);
        final boolean removedPreview = removeContent(issue.getPreviewIssue());
        if (!suppressEvent) {
            eventBus.post(new IssueDeletedEvent(issue.getIssueId()));
        }
        return removedIssue || removedPreview;
    }

    /**
     * The stored tags are sent as the "tags" parameter on the next sync. Listeners are told the
     * kiosk is unavailable so the UI waits, then downloadMissingContent walks the issues and ends
     * in a refresh that fetches the shelf for the new category.
     */
    public void saveCategorySelection(final String identifier, final String tags) {
        persistentDataService.putString(R.string.pref_kiosk_selected_category_identifier, identifier);
        persistentDataService.putString(R.string.pref_kiosk_selected_category_tags, tags);
        categorySelectionStatus = CategorySelectionStatus.DONE;
        notifyKioskUnavailable();
        downloadMissingContent();
    }

    public CategorySelectionStatus getCategorySelectionStatus() {
        return categorySelectionStatus;
    }

    /**
     * Deferred so the shelf is read when the Completable is subscribed, not when it is created.
     */
    public Completable removeUnavailableIssues() {
        return Completable.defer(() -> Completable.create(SaveCompletableAction.create(this)));
    }

    /**
     * Deletes the content, bookmarks and soft bookmark of every issue the purchases manager
     * reports as not purchasable, and clears the last-read id if it pointed at such an issue. A
     * null shelf completes immediately. getLastContentId is awaited with a blocking call, so this
     * runs off the main thread in the logout path.
     */
    void saveCompletable(final CompletableSubscriber subscriber) {
        final Shelf kiosk = this.kiosk;
        if (kiosk != null) {
            for (Publication2 item : kiosk.getPublications()) {
                for (Issue issue : item.getIssues()) {
                    if (!purchasesManager.canPurchase(issue)) {
                        issueContentManager.deleteIssue(issue);
                        String id = issue.getUniqueId();
                        if (bookmarkManager != null) {
                            bookmarkManager.deleteBookmarks(id);
                        }
                        if (softBookmarkManager != null) {
                            softBookmarkManager.removeBookmark(id);
                            String lastContentId = softBookmarkManager.getLastContentId().toBlocking().value();
                            if (lastContentId != null && id != null && lastContentId.equals(id)) {
                                softBookmarkManager.clearLastContentId().subscribe();
                            }
                        }
                    }
                }
            }
        }
        subscriber.onCompleted();
    }

    /**
     * Tags are added only when categories are enabled and a selection was saved, e.g. stored
     * "news,sport" gives {tags=news,sport}; otherwise the map is empty and the request carries no
     * tag filter.
     */
    final Map<String, String> buildSyncParams() {
        final Map<String, String> params = new HashMap<>();
        if (configurationManager.isCategoriesEnabled()) {
            final String tags = persistentDataService.getString(R.string.pref_kiosk_selected_category_tags, null);
            if (tags != null) {
                params.put("tags", tags);
            }
        }
        return params;
    }

    /**
     * Replays state in priority order: a pending category choice hides everything else, then a
     * missing shelf, then a shelf plus sync-started while a sync is running so a new listener can
     * show progress over the current content.
     */
    private void notifyListener(final Listener listener) {
        if (categorySelectionStatus == CategorySelectionStatus.NEEDED) {
            listener.onCategorySelectionNeeded();
        } else if (kiosk == null) {
            listener.onKioskUnavailable();
        } else if (syncing) {
            listener.onKioskChanged(kiosk);
            listener.onSyncStarted();
        } else {
            listener.onKioskChanged(kiosk);
        }
    }

    /**
     * Bookmark cleanup only happens when the content manager reports that it actually deleted
     * something, and the result mirrors that report; the soft bookmark's last-read id is cleared
     * only when it equals this content's id.
     */
    private boolean removeContent(final Publication content) {
        if (issueContentManager.deleteIssue(content)) {
            String id = content.getUniqueId();
            if (softBookmarkManager != null) {
                softBookmarkManager.removeBookmark(id);
                String lastContentId = softBookmarkManager.getLastContentId().toBlocking().value();
                if (lastContentId != null && id != null && lastContentId.equals(id)) {
                    softBookmarkManager.clearLastContentId().subscribe();
                }
            }
            if (bookmarkManager != null) {
                bookmarkManager.deleteBookmarks(id);
            }
            return true;
        }
        return false;
    }

    /**
     * Deferred so the preferences and the categories file are checked on the subscribing io thread
     * at subscribe time.
     */
    private Observable<CategorySelectionStatus> loadCategorySelectionStatus() {
        return Observable.defer(ManagerSupplierValue.create(this));
    }

    /**
     * A saved selection gives DONE even if the categories file is gone; no selection with a
     * categories.xml present gives NEEDED; categories disabled, or no selection and no file, gives
     * NOT_NEEDED.
     */
    static Observable<CategorySelectionStatus> loadSyncStatus(final PurpleKioskManager manager) {
        if (manager.configurationManager.isCategoriesEnabled()) {
            boolean hasSelection = manager.persistentDataService.contains(R.string.pref_kiosk_selected_category_identifier);
            AppResourcesManager appResourcesManager = manager.kioskContext.getAppResourcesManager();
            boolean hasCategories = appResourcesManager != null && appResourcesManager.hasFile("categories.xml");
            if (hasSelection) {
                return Observable.just(CategorySelectionStatus.DONE);
            }
            if (hasCategories) {
                return Observable.just(CategorySelectionStatus.NEEDED);
            }
        }
        return Observable.just(CategorySelectionStatus.NOT_NEEDED);
    }

    /**
     * Each notify method iterates over a snapshot, so listeners may add or remove listeners from
     * inside a callback without affecting the current round.
     */
    final void notifySyncStarted() {
        for (final Listener listener : new HashSet<>(listeners)) {
            if (listener != null) {
                listener.onSyncStarted();
            }
        }
    }

    final void notifySyncFinished() {
        log.debug("notifyKioskSyncFinished");
        for (final Listener listener : new HashSet<>(listeners)) {
            if (listener != null) {
                listener.onSyncFinished();
            }
        }
    }

    /**
     * The current shelf, possibly null, goes along with the error so listeners can keep showing
     * stale content after a failed sync.
     */
    private void notifySyncError(final ErrorType errorType, final Exception exception) {
        final Shelf kiosk = this.kiosk;
        for (final Listener listener : new HashSet<>(listeners)) {
            if (listener != null) {
                listener.onError(errorType, exception, kiosk);
            }
        }
    }

    private void notifyKioskUnavailable() {
        for (final Listener listener : new HashSet<>(listeners)) {
            if (listener != null) {
                listener.onKioskUnavailable();
            }
        }
    }

    final void notifyKioskChanged() {
        // Copying the field first gives every listener the same shelf even if a sync replaces it
        // mid-loop.
        final Shelf kiosk = this.kiosk;
        for (final Listener listener : new HashSet<>(listeners)) {
            if (listener != null) {
                listener.onKioskChanged(kiosk);
            }
        }
    }

    final void notifyCategorySelectionNeeded() {
        for (final Listener listener : new HashSet<>(listeners)) {
            if (listener != null) {
                listener.onCategorySelectionNeeded();
            }
        }
    }

    /**
     * Wraps the migration in fetchIssue; it emits a single null and completes, which the blocking
     * first() in emitFlagged waits for.
     */
    private Observable<Void> cleanUpOldContent(Shelf kiosk) {
        return Observable.<Void>create(FetchIssueOnSubscribe.create(this, kiosk));
    }

    /**
     * Migrates content from the old storage layout in external files: each folder other than
     * "content" and "bookmarks" holds per-issue folders named by issue id. A folder is installed
     * only if the synced shelf has that id, the version stored under "<id>_version" matches, and
     * it is not empty; every issue folder and then its parent is deleted afterwards either way.
     * Example: "issue42" with stored version 3 and shelf version 3 is installed, with stored
     * version 2 it is just deleted.
     */
    void fetchIssue(final Shelf kiosk, final Subscriber<? super Void> subscriber) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            // every directory except "content" and "bookmarks" holds content of the old storage layout
            IOFileFilter oldDirectoryFilter = FileFilterUtils.and(FileFilterUtils.directoryFileFilter(),
                    FileFilterUtils.and(FileFilterUtils.notFileFilter(FileFilterUtils.nameFileFilter("content")),
                            FileFilterUtils.notFileFilter(FileFilterUtils.nameFileFilter("bookmarks"))));
            File externalFilesDir = context.getExternalFilesDir(null);
            File[] directories = externalFilesDir != null ? externalFilesDir.listFiles((FileFilter) oldDirectoryFilter) : null;
            if (directories != null) {
                for (File directory : directories) {
                    File[] issueDirectories = directory.listFiles((FileFilter) FileFilterUtils.directoryFileFilter());
                    if (issueDirectories != null) {
                        for (File issueDirectory : issueDirectories) {
                            String name = issueDirectory.getName();
                            Publication publication = KioskPublicationUtils.findIssueById(kiosk, name);
                            boolean found = publication != null;
                            // A missing preference reads as -1, which never matches a real
                            // publication version, so such folders are deleted without migration.
                            int storedVersion = preferences.getInt(getVersionKey(name), -1);
                            boolean versionMatches = found && storedVersion == publication.getVersion();
                            boolean hasContent = issueDirectory.list().length > 0;
                            if (versionMatches && hasContent) {
                                log.debug("Migrate old issue content");
                                issueContentManager.installContent(publication, issueDirectory);
                            }
                            log.debug("Delete old issue directory: {}", issueDirectory);
                            if (!FileUtils.deleteQuietly(issueDirectory)) {
                                log.warn("Could not delete directory: {}", issueDirectory);
                            }
                        }
                        if (!FileUtils.deleteQuietly(directory)) {
                            log.warn("Could not delete directory: {}", directory);
                        }
                    }
                }
            }
            // Emits null as the single completion signal; any exception during the scan is sent to
            // onError instead.
            subscriber.onNext(null);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * Builds the preference key for a stored issue version, e.g. "issue42" becomes
     * "issue42_version".
     */
    private String getVersionKey(@Nonnull final String id) {
        return id.concat("_version");
    }

    /**
     * Walks every issue of every publication on the io thread and runs the persist action on each,
     * then triggers a refresh on the main thread once the walk completes. A null shelf completes
     * at once and still refreshes; an error is only logged and skips the refresh.
     */
    private void downloadMissingContent() {
        (kiosk != null ? Observable.from(kiosk.getPublications()) : Observable.<Publication2>empty())
                .flatMap(MapIssueListFunction.getInstance())
                .filter(issue -> issue != null)
                .doOnNext(PersistIssueAction.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Issue>() {
                    @Override
                    public void onNext(final Issue item) {
                        onIssue(item);
                    }

                    public void onIssue(final Issue issue) {
                        // do nothing
                    }

                    @Override
                    public void onCompleted() {
                        PurpleKioskManager.this.refresh();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        log.error("onError[e={}]", e);
                    }
                });
    }

    /**
     * Flattens a publication into its issues for the flatMap in downloadMissingContent.
     */
    static Observable<Issue> mapIssueList(final Publication2 item) {
        return Observable.from(item.getIssues());
    }

    /**
     * Volatile read, so it reflects a sync started or finished on another thread.
     */
    public boolean isSyncing() {
        return syncing;
    }

    /**
     * Hands the package to the content manager provided by the kiosk context.
     */
    public void downloadContent(final ContentPackage contentPackage) {
        this.kioskContext.getContentManager().download(contentPackage);
    }

    /**
     * Removes one stored version by id; unlike removeIssue(Issue) it neither cleans bookmarks nor
     * posts IssueDeletedEvent.
     */
    @Override
    public void removeIssue(String id, int version) {
        this.issueContentManager.removeContent(id, version);
    }

    /**
     * Only the in-memory timestamp changes; nothing is persisted, so it restarts at 0 with each
     * new manager instance.
     */
    public void touchLastUpdated() {
        this.lastUpdated = System.currentTimeMillis();
    }

    public long getLastUpdated() {
        return lastUpdated;
    }
}
