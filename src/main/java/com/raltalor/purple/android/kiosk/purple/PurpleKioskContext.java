/*
 * Connects the purple kiosk to the app. It builds an object graph, injects its own managers, then
 * registers itself as push listener, action-URL handler and menu filter, and also as kiosk-manager
 * listener in single-issue apps. Action URLs are matched against a chain of patterns and turned
 * into fragments, purchase flows or issue openings. Issue lookups subscribe to
 * purpleKioskManager.observeIssues() on the io scheduler and handle the shelf on the main thread.
 * A type 0 push posts a new-content event, and a notification appears only if no subscriber
 * handled it.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ContentAccess;
import com.raltalor.purple.android.app.UrlOpener;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.menu.MenuItem2;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.push.PushManager;
import com.raltalor.purple.android.app.push.PushMessage;
import com.raltalor.purple.android.commons.DefaultAndroidApplicationModule;
import com.raltalor.purple.android.commons.OnDialogFragmentListener;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.commons.persistence.SecurePersistentDataService;
import com.raltalor.purple.android.commons.ui.ImageLoaderOptions;
import com.raltalor.purple.android.commons.utils.IntentUtils;
import com.raltalor.purple.android.kiosk.BaseKioskFragment;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.IssueState;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.database.KioskRepository;
import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.categories.KioskCategoryChooserDialogFragment;
import com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFeedFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.model.ContentIds;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.analytics.events.IssueOpenFailedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.events.IssueOpenedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.events.IssuePreviewOpenedEvent;
import com.raltalor.purple.android.kiosk.purple.navigation.IssuePreviewAction;
import com.raltalor.purple.android.presenter.PresenterActivity;
import com.squareup.otto.DeadEvent;
import com.squareup.otto.Subscribe;

import dagger.ObjectGraph;

import de.psdev.asyncotto.EventBus;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.stabbedandroid.Injector;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also serves as the Injector: a(Object) and e_() are both backed by the graph built in
 * onKioskInit, so other objects can be injected from the same graph.
 */
public class PurpleKioskContext extends KioskContext
        implements ActionUrlHandler, ContentAccess, AppMenuManager.MenuItemFilter, PushManager.PushListener,
        OnDialogFragmentListener, KioskManager.Listener, Injector {

    static final Logger LOGGER = LoggerFactory.getLogger(PurpleKioskContext.class);

    /**
     * Cached merged license notices. It is null until getNotices first runs and is reused on every
     * later call.
     */
    private Collection<Notice> licenses;

    /**
     * A single instance per context, so that the register call in onPushReceived and the
     * unregister call in onBusEvent act on the same subscriber.
     */
    private final UnhandledEventSubscriber eventSubscriber = new UnhandledEventSubscriber(this);

    @Inject
    EventBus eventBus;

    @Inject
    KioskConfigurationManager kioskConfigurationManager;

    @Inject
    EntitlementManager entitlementManager;

    @Inject
    IssueContentManager issueContentManager;

    @Inject
    KioskPurchasesManager kioskPurchasesManager;

    @Inject
    PurpleKioskManager purpleKioskManager;

    @Inject
    PersistentDataService persistentDataService;

    @Inject
    KioskFragmentFactory kioskFragmentFactory;

    @Inject
    SecurePersistentDataService securePersistentDataService;

    @Inject
    KioskRepository kioskRepository;

    /**
     * Created in onKioskInit by createObjectGraph. It injects this context and anything passed to
     * a(Object).
     */
    protected ObjectGraph objectGraph;

    /**
     * Keeps the DeadEvent subscription on its own object, so the bus can register and unregister
     * it without the context itself being registered.
     */
    private static final class UnhandledEventSubscriber {

        private final PurpleKioskContext context;

        private UnhandledEventSubscriber(final PurpleKioskContext context) {
            this.context = context;
        }

        @Subscribe
        public void onUnhandledEvent(final DeadEvent unhandledEvent) {
            // Forwards each dead event to the context, which unregisters this subscriber on the
            // first one.
            this.context.onBusEvent(unhandledEvent);
        }
    }

    public PurpleKioskContext(final Application application) {
        super(application);
    }

    @Override
    public void onKioskInit() {
        // The graph must exist before injection. Subclasses can supply a different one by
        // overriding createObjectGraph.
        objectGraph = createObjectGraph();
        objectGraph.inject(this);

        // The delegate may be absent. When it is present, this context, as ContentAccess, becomes
        // its access checker through checkAccess and grantAccess.
        if (contentAccessCheckDelegate != null) {
            contentAccessCheckDelegate.setAccessChecker(this);
        }
    }

    @Override
    public void onCreate(final CreateCallback callback) {
        // lockObject turns true once the superclass reports success. The caller's onSuccess is
        // then delivered by releaseLock after the background setup has completed.
        final AtomicBoolean lockObject = new AtomicBoolean();
        final AtomicBoolean callbackState = new AtomicBoolean();

        // Errors from the superclass go straight to the caller, while its success is only recorded
        // in lockObject.
        super.onCreate(new CreateCallback() {
            @Override
            public void onSuccess() {
                lockObject.set(true);
                if (callbackState.get()) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(final Exception e) {
                callback.onError(e);
            }
        });

        // The setup action runs on the io scheduler and its outcome is delivered on the main
        // thread. Completion calls releaseLock, which forwards success only if lockObject is
        // already true, and any throwable goes to showKioskError. For example, if the superclass
        // succeeded first, the caller gets onSuccess; if setup throws, the caller gets onError
        // with the throwable wrapped.
        Completable.fromAction(CloseContextAction.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReleaseLockAction.create(lockObject, callback), ShowKioskErrorAction.create(callback));
    }

    /**
     * Relies on the fields injected in onKioskInit. Order matters: the secure store is initialised
     * for the configured app id and the image cache is set up before loadKiosk, and the listeners
     * are attached afterwards. pushManager, actionUrlManager and appMenuManager are each optional
     * and skipped when null.
     */
    void closeContext() {
        securePersistentDataService.initDefault(kioskConfigurationManager.getAppId());
        initImageCache(application);
        purpleKioskManager.loadKiosk();
        if (pushManager != null) {
            pushManager.registerPushListener(this);
        }
        if (actionUrlManager != null) {
            actionUrlManager.addActionUrlHandler(this);
        }
        if (appMenuManager != null) {
            appMenuManager.addFilter(this);
        }
        // Only single-issue apps listen to kiosk manager events, so the update dialog in
        // onSyncFinished is specific to them.
        if (getAppType() == AppType.SINGLE_ISSUE) {
            purpleKioskManager.addListener(this);
        }
    }

    /**
     * Success reaches the caller only if the superclass has already set lockObject; otherwise
     * nothing is reported from here.
     */
    static void releaseLock(final AtomicBoolean lockObject, final CreateCallback callback) {
        if (lockObject.get()) {
            callback.onSuccess();
        }
    }

    /**
     * Only the message is logged. The throwable is wrapped in a new Exception so the callback,
     * which takes an Exception, can also carry Errors.
     */
    static void showKioskError(final CreateCallback callback, final Throwable throwable) {
        LOGGER.warn("Error during onCreate: {}", throwable.getMessage());
        callback.onError(new Exception(throwable));
    }

    @Override
    public String getAppName() {
        return "PurpleKiosk";
    }

    @Override
    public Map<String, String> getAnalyticsParams() {
        final HashMap<String, String> result = new HashMap<>();
        // Produces one map entry under the key "Kiosk" in the form "version (scm version)", built
        // from two string resources.
        result.put("Kiosk", String.format("%s (%s)",
                application.getString(R.string.purple_kiosk_version),
                application.getString(R.string.purple_kiosk_scm_version)));
        return result;
    }

    @Override
    public Collection<Notice> getNotices() {
        // Loaded on the first call from three raw resources in the order base, purple API, purple.
        // Later calls reuse the cached list.
        if (licenses == null) {
            final Resources resources = application.getResources();
            final Collection<Notice> allLicenses = com.google.common.collect.Lists.newArrayList(com.google.common.collect.Iterables.concat(
                    loadNotices(resources, R.raw.licenses_kiosk_base),
                    loadNotices(resources, R.raw.licenses_kiosk_purple_api),
                    loadNotices(resources, R.raw.licenses_kiosk_purple)));
            licenses = allLicenses;
        }
        // Callers get a read-only view, so they cannot change the cached list.
        return Collections.unmodifiableCollection(licenses);
    }

    @Override
    public Class<? extends BaseKioskFragment> getFragmentClass() {
        try {
            // Only SINGLE_ISSUE gets the single-issue fragment; every other app type uses
            // PurpleKioskFragment. An IllegalArgumentException raised while resolving the type
            // from the app_type string is rethrown as IllegalStateException.
            switch (getAppType()) {
                case SINGLE_ISSUE:
                    return PurpleSingleIssueKioskFragment.class;
                default:
                    return PurpleKioskFragment.class;
            }
        } catch (final IllegalArgumentException e) {
            throw new IllegalStateException("Unknown app type", e);
        }
    }

    /**
     * Injects the given object from this context's graph. objectGraph is null until onKioskInit,
     * so this must not be called before it.
     */
    @Override
    public void a(final Object object) {
        this.objectGraph.inject(object);
    }

    /**
     * Returns the graph built in onKioskInit, or null before that.
     */
    @Override
    public ObjectGraph e_() {
        return objectGraph;
    }

    @Override
    public void onPushReceived(final PushMessage pushMessage) {
        // A missing or non-numeric type becomes -1 through NumberUtils.toInt and is ignored. For
        // example, "0" gives 0 and starts the new-content path, while "abc" gives -1 and does
        // nothing.
        final String messageTypeString = pushMessage.getData().get("type");
        final int messageType = NumberUtils.toInt(messageTypeString, -1);
        switch (messageType) {
            // Type 0 announces new content. The bus posts a DeadEvent only for events that no
            // subscriber handled, so the notification appears only when no screen handles
            // KioskNewContentEvent itself.
            case 0:
                // the subscriber receives the event below once nobody else handles it
                eventBus.register(eventSubscriber);
                // Registering before posting is required. If the subscriber were registered
                // afterwards, the DeadEvent for this post could never reach onBusEvent.
                eventBus.post(new KioskNewContentEvent());
                break;
            default:
                break;
        }
    }

    @Override
    public void onTokenUpdated(final String token) {
    }

    /**
     * Tries the patterns in a fixed priority order, and each one must match the whole URL string.
     * Navigation patterns are checked only in apps that are not single-issue, and several of them
     * also depend on the channel, kiosk or entitlement configuration. The external-id and
     * open-issue patterns are checked for every app type. Lookups run asynchronously, so a true
     * result only means a request was started.
     */
    @Override
    public boolean handleActionUrl(final Uri actionUri) {
        final String actionString = actionUri.toString();
        final Matcher matcherIssue = PATTERN_OPEN_ISSUE.matcher(actionString);
        final Matcher matcherIssueWithPage = PATTERN_OPEN_ISSUE_AND_PAGE.matcher(actionString);
        final Matcher matcherByExternalId = PATTERN_OPEN_ISSUE_BY_EXTERNAL_ID.matcher(actionString);
        final Matcher matcherOpenIssueDetail = PATTERN_OPEN_ISSUE_DETAIL.matcher(actionString);
        final Matcher matcherOpenIssuePurchase = PATTERN_OPEN_ISSUE_PURCHASE.matcher(actionString);
        final Matcher matcherPurchase = PATTERN_PURCHASE.matcher(actionString);
        final Matcher matcherOpenHome = PATTERN_OPEN_HOME.matcher(actionString);
        final Matcher matcherOpenPublication = PATTERN_OPEN_PUBLICATION.matcher(actionString);
        final boolean isChannelKioskEnabled = kioskConfigurationManager.isChannelsEnabled();
        final boolean isKioskEnabled = kioskConfigurationManager.isKioskEnabled();
        final boolean isKioskEntitlementEnabled = kioskConfigurationManager.isEntitlementEnabled();
        final boolean isSingleIssueApp = getAppType() == AppType.SINGLE_ISSUE;
        final boolean showAllContent = !isSingleIssueApp;
        // Never changes. Every handled branch returns true directly, so reaching the end means no
        // pattern applied.
        boolean actionUrlHandled = false;

        // May be null when no activity is current. The purchase branch and the external-id path
        // pass it along and cope with null.
        Activity currentActivity = getCurrentActivity();

        // Single-issue apps skip every navigation pattern in this block.
        if (showAllContent) {
            final Matcher matcherOpenSubscriptions = PATTERN_OPEN_SUBSCRIPTIONS.matcher(actionString);
            if (matcherOpenSubscriptions.matches()) {
                openFragment(kioskFragmentFactory.createDefaultFragment());
                return true;
            }

            if (isChannelKioskEnabled) {
                final Matcher matcherOpenChannelFeed = PATTERN_OPEN_CHANNEL_FEED.matcher(actionString);
                if (matcherOpenChannelFeed.matches()) {
                    openFragment(KioskChannelFeedFragment.newInstance());
                    return true;
                }
            }

            final Matcher matcherKioskCategory = PATTERN_CHANGE_KIOSK_CATEGORY.matcher(actionString);
            if (matcherKioskCategory.matches()) {
                openFragment(KioskCategoryChooserDialogFragment.newInstance());
                return true;
            }

            if (isKioskEnabled) {
                final Matcher matcherOpenKiosk = PATTERN_ACTION_OPEN_KIOSK.matcher(actionString);
                if (matcherOpenKiosk.matches()) {
                    openFragment(KioskFragment.newInstance());
                    return true;
                }
            }

            // An open-home URL is re-dispatched as the configured initial screen URL. When it
            // already equals that URL, ignoring case, it is not handed back to the manager, which
            // prevents the same URL bouncing back forever, and it falls through to the later
            // patterns instead.
            if (matcherOpenHome.matches()) {
                final String initialScreenUrl = kioskConfigurationManager.getAppInitialScreenUrl();
                if (!actionString.equalsIgnoreCase(initialScreenUrl)) {
                    return actionUrlManager.handleActionUrl(initialScreenUrl);
                }
            }

            if (matcherOpenPublication.matches()) {
                final String publicationId = matcherOpenPublication.group(1);
                openPublicationById(publicationId);
                return true;
            }

            // The captured id is either an alias form, recognised by PATTERN_BY_ALIAS, or a plain
            // issue id. Both forms are resolved against the shelf asynchronously.
            if (isKioskEnabled && matcherOpenIssueDetail.matches()) {
                final String issueId = matcherOpenIssueDetail.group(1);
                final Matcher byAliasMatcher = PATTERN_BY_ALIAS.matcher(issueId);
                if (byAliasMatcher.matches()) {
                    final String alias = byAliasMatcher.group(1);
                    openIssueDetailByAlias(alias);
                } else {
                    openIssueDetailById(issueId);
                }
                return true;
            }

            if (isKioskEnabled && matcherOpenIssuePurchase.matches()) {
                openIssuePurchaseById(matcherOpenIssuePurchase.group(1));
                return true;
            }

            // Returns true even when no activity is available and the purchase is only logged, so
            // no other handler receives this URL.
            if (matcherPurchase.matches()) {
                final String uniqueIdentifier = matcherPurchase.group(1);
                if (currentActivity != null) {
                    kioskPurchasesManager.launchPurchaseFlow(currentActivity, uniqueIdentifier);
                } else {
                    LOGGER.warn("No activity available for purchase: {}", uniqueIdentifier);
                }
                return true;
            }

            if (isKioskEntitlementEnabled) {
                final Matcher matcherOpenEntitlement = PATTERN_KIOSK_ENTITLEMENT_OPEN.matcher(actionString);
                if (matcherOpenEntitlement.matches()) {
                    openFragment(kioskFragmentFactory.createLoginFragment(LoginMode.MANUAL_LOGIN));
                    return true;
                }
            }
        }

        // The shelf is mapped by external id, and the issue is opened on the main thread. The URL
        // and current activity captured here travel along in case the fallback_url is needed.
        if (matcherByExternalId.matches()) {
            final String externalId = matcherByExternalId.group(1);
            purpleKioskManager.observeIssues()
                    .map(MapIssueFunction.create(externalId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(OpenIssueAction.create(this, actionUri, currentActivity), LogOpenErrorAction.create(externalId));
            return true;
        } else if (matcherIssue.matches()) {
            String issueId;
            // page starts as the whole URL string. For the plain open-issue form it becomes null
            // when the URL has no fragment, so only URLs with a fragment, or the with-page form,
            // pass a page on.
            String page = actionString;

            if (matcherIssueWithPage.matches()) {
                issueId = matcherIssueWithPage.group(1);
            } else {
                issueId = matcherIssue.group(1);
                if (TextUtils.isEmpty(actionUri.getFragment())) {
                    page = null;
                }
            }

            final Matcher byAliasMatcher = PATTERN_BY_ALIAS.matcher(issueId);
            if (byAliasMatcher.matches()) {
                openIssueByAlias(byAliasMatcher.group(1), page);
                return true;
            } else {
                // The id "current" is not opened here, so such a URL ends up unhandled and the
                // method returns false.
                if (!"current".equals(issueId)) {
                    openIssueById(issueId, page);
                    return true;
                }
            }
        }

        return actionUrlHandled;
    }

    static Issue mapIssue(final String externalId, final Shelf shelf) {
        return KioskPublicationUtils.findIssueByExternalId(shelf, externalId);
    }

    /**
     * There are three outcomes. With no issue, the fallback_url query parameter is opened:
     * externally when target is "_blank", or through the activity when it is a UrlOpener; with any
     * other activity, or an empty fallback, nothing happens. An issue that is neither current nor
     * a channel issue goes to the kiosk fragment. Otherwise its content opens directly with no
     * page.
     */
    void openIssue(final Uri actionUri, final Activity currentActivity, final Issue issue) {
        if (issue == null) {
            // no such issue, fall back to the URL given in the action
            final String fallbackUrl = actionUri.getQueryParameter("fallback_url");
            if (!TextUtils.isEmpty(fallbackUrl)) {
                if ("_blank".equals(actionUri.getQueryParameter("target"))) {
                    if (currentActivity != null) {
                        IntentUtils.openExternalUrl(currentActivity, fallbackUrl);
                    } else {
                        LOGGER.warn("No activity available for open external url: {}", fallbackUrl);
                    }
                } else if (currentActivity instanceof UrlOpener) {
                    ((UrlOpener) currentActivity).openUrl(fallbackUrl);
                }
            }
        } else if (!issueContentManager.isIssueCurrent(issue)
                && !KioskPublicationUtils.isChannelIssueOf(issue)) {
            openKioskFragment(issue);
        } else {
            openIssueContent(issue, null);
        }
    }

    static void logOpenError(final String externalId, final Throwable throwable) {
        LOGGER.warn("Could not open external issue {}", externalId, throwable);
    }

    /**
     * Limits single-issue update checks to one per 24 hours, counted only when a PresenterActivity
     * resumes. The stored time defaults to 0, so the first resume always refreshes. For example, a
     * last check 23 hours ago gives a diff of about 82,800,000 ms, which is below 86,400,000, so
     * the refresh is skipped.
     */
    @Override
    public void onActivityResumed(final Activity activity) {
        super.onActivityResumed(activity);
        if (getAppType() == AppType.SINGLE_ISSUE) {
            if (activity instanceof PresenterActivity) {
                final long lastCheckInMillis = persistentDataService.getLong(
                        R.string.pref_last_single_issue_kiosk_check, 0L);
                long diff = System.currentTimeMillis() - lastCheckInMillis;
                LOGGER.debug("Millis since last check: {}, in minutes {}", diff,
                        TimeUnit.MILLISECONDS.toMinutes(diff));
                if (diff > TimeUnit.HOURS.toMillis(24)) {
                    // The timestamp is stored before the refresh starts, so the next check waits a
                    // full day whatever the refresh does.
                    persistentDataService.putLong(R.string.pref_last_single_issue_kiosk_check,
                            System.currentTimeMillis());
                    purpleKioskManager.refresh();
                } else {
                    LOGGER.debug("Skipping update check, only {} millis elapsed since last check", diff);
                }
            }
        }
    }

    @Override
    public void onSyncStarted() {
        // empty
    }

    /**
     * Runs only in single-issue apps while a PresenterActivity is in front. It takes the first
     * publication from the repository and then its first issue via mapLogin, and handles that
     * issue on the main thread.
     */
    @Override
    public void onSyncFinished() {
        if (getAppType() == AppType.SINGLE_ISSUE) {
            final Activity currentActivity = getCurrentActivity();
            if (currentActivity instanceof PresenterActivity) {
                final Observable<Publication2> periodicalObservable = kioskRepository.getPublications().take(1);
                periodicalObservable
                        .subscribeOn(Schedulers.io())
                        .flatMap(MapLoginFunction.getInstance())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ShowIssueAction.create(this), LogSyncErrorAction.getInstance());
            }
        }
    }

    /**
     * Emits at most one issue, the first of the publication. An empty issue list emits nothing, so
     * nothing follows downstream.
     */
    static Observable<Issue> mapLogin(final Publication2 periodical) {
        return Observable.from(periodical.getIssues()).take(1);
    }

    @Override
    public void onError(final KioskManager.ErrorType errorType, final Exception exception, final Shelf shelf) {
        // empty
    }

    @Override
    public void onKioskUnavailable() {
        // empty
    }

    @Override
    public void onKioskChanged(@Nonnull final Shelf shelf) {
        // empty
    }

    @Override
    public void onCategorySelectionNeeded() {
        // empty
    }

    /**
     * Returns true to hide a menu item. Channel-feed and open-kiosk items are hidden when their
     * feature is disabled or the app is single-issue. The category item is hidden unless
     * categories are enabled and categories.xml exists in the app resources. Keys that match none
     * of the three patterns are always kept.
     */
    @Override
    public boolean isFilteredOut(final MenuItem2 item) {
        boolean removed = false;
        final String key = item.getKey();
        if (PATTERN_OPEN_CHANNEL_FEED.matcher(key).matches()) {
            if (!kioskConfigurationManager.isChannelsEnabled() || getAppType() == AppType.SINGLE_ISSUE) {
                removed = true;
            }
        } else if (PATTERN_ACTION_OPEN_KIOSK.matcher(key).matches()) {
            if (!kioskConfigurationManager.isKioskEnabled() || getAppType() == AppType.SINGLE_ISSUE) {
                removed = true;
            }
        } else if (PATTERN_CHANGE_KIOSK_CATEGORY.matcher(key).matches()) {
            final boolean categoriesEnabled = kioskConfigurationManager.isCategoriesEnabled();
            final boolean hasCategoriesFile;
            if (appResourcesManager != null) {
                final File categoriesFile = appResourcesManager.getFile("categories.xml");
                hasCategoriesFile = categoriesFile != null && categoriesFile.exists();
            } else {
                hasCategoriesFile = false;
            }
            if (!categoriesEnabled || !hasCategoriesFile) {
                removed = true;
            }
        }
        return removed;
    }

    @Override
    public Observable<Boolean> checkAccess(final String issueId) {
        // The shelf is read on io, and the per-issue check is applied on the main thread for each
        // shelf that observeIssues emits.
        final Observable<Shelf> shelfObservable = purpleKioskManager.observeIssues();
        return shelfObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(MapIssueWithKeyFunction.create(this, issueId));
    }

    /**
     * The id is first normalised through ContentIds.getIssueId. The result is true only when the
     * issue is on the shelf and canPurchase allows it; an unknown id gives false rather than an
     * error.
     */
    Observable<Boolean> mapIssueWithKey(final String issueId, final Shelf shelf) {
        final Publication publication = KioskPublicationUtils.findIssueById(shelf,
                ContentIds.getIssueId(issueId));
        return Observable.just(publication != null && kioskPurchasesManager.canPurchase(publication));
    }

    @Override
    public void grantAccess(final String issueId) {
        // Nothing is granted directly here. The shelf is loaded so the follow-up can act on the
        // issue, and errors are only logged together with the id.
        purpleKioskManager.observeIssues()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShowIssueErrorAction.create(this, issueId), LogErrorAction.create(issueId));
    }

    /**
     * Opens the purchase dialog for the issue with the normalised id, passing false to
     * IssuePurchaseDialogFragment. A publication that is not an Issue, or none at all, shows
     * nothing.
     */
    void showIssueError(final String issueId, final Shelf shelf) {
        final Publication publication = KioskPublicationUtils.findIssueById(shelf,
                ContentIds.getIssueId(issueId));
        if (publication instanceof Issue) {
            openFragment(IssuePurchaseDialogFragment.newInstance((Issue) publication, false));
        }
    }

    static void logError(final String issueId, final Throwable throwable) {
        LOGGER.warn("Could not show access denied dialog for {}", issueId, throwable);
    }

    @Override
    public void onDialogResult(final DialogFragment dialogFragment, final @DialogResult int which) {
        // empty
    }

    // --------------------------------------------------------------------------------
    // -------------------------- Background issue handling ---------------------------
    // --------------------------------------------------------------------------------

    protected void onBusEvent(final DeadEvent event) {
        // event.event is the original event that no subscriber handled.
        final Object object = event.event;

        // important to unregister in order to be informed only once
        this.eventBus.unregister(eventSubscriber);

        // Any other unhandled event type still unregisters the subscriber but shows nothing.
        if (object instanceof KioskNewContentEvent) {
            showNewContentNotification();
        }
    }

    @Override
    public IssueContentManager getIssueContentManager() {
        return issueContentManager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, reaches the purchases manager after the
        // superclass has handled it.
        kioskPurchasesManager.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public KioskPurchasesManager getPurchasesManager() {
        return kioskPurchasesManager;
    }

    @Override
    public KioskManager getKioskManager() {
        return purpleKioskManager;
    }

    public KioskFragmentFactory getKioskFragmentFactory() {
        return kioskFragmentFactory;
    }

    @VisibleForTesting
    public static void initImageCache(final Context context) {
        // Create global configuration and initialize ImageLoader with this configuration
        File cacheDir = context.getCacheDir();
        // A dedicated directory under the app cache dir, created when missing, backs an unlimited
        // disk cache. The kiosk image loader is then initialised with the shared display options.
        final File purpleKioskImageCache = new File(cacheDir, "purpleKioskImageCache");
        if (!purpleKioskImageCache.exists()) {
            purpleKioskImageCache.mkdirs();
        }
        final UnlimitedDiskCache diskCache = new UnlimitedDiskCache(purpleKioskImageCache);

        final DisplayImageOptions displayOptions = ImageLoaderOptions.createDisplayOptions().build();
        final ImageLoaderConfiguration imageCache = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(displayOptions).diskCache(diskCache).build();
        KioskImageLoader.getInstance().init(imageCache);
    }

    protected AppType getAppType() {
        // Read from the app_type string resource on every call rather than cached.
        return AppType.fromString(application.getString(R.string.app_type));
    }

    @Nonnull
    @VisibleForTesting
    protected ObjectGraph createObjectGraph() {
        // Combines the Android application module with the kiosk module bound to this context.
        // Tests can override this to supply another graph.
        return ObjectGraph.create(new DefaultAndroidApplicationModule(application), new KioskBaseModule(this));
    }

    // --------------------------------------------------------------------------------
    // --------------------------- issue content handling -----------------------------
    // --------------------------------------------------------------------------------

    private void showNewContentNotification() {
        // Tapping the notification opens activityClass with EXTRA_REFRESH_KIOSK set. SINGLE_TOP
        // with CLEAR_TOP reuses an existing instance instead of stacking a new one, and
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier pending intent with request code
        // 0. Because the notification id is fixed, a new notification replaces the previous one.
        final Context context = application;
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        final Intent intent = new Intent(context, activityClass);
        intent.putExtra("EXTRA_REFRESH_KIOSK", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(context.getString(R.string.notification_new_content_available_android));
        // The small icon is the app's own launcher icon.
        builder.setSmallIcon(context.getApplicationInfo().icon);
        builder.setAutoCancel(true);
        final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(context.getString(R.string.notification_tap_to_view_android));
        builder.setStyle(bigTextStyle);
        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        notificationManagerCompat.notify(R.id.kiosk_notification, builder.build());
    }

    private void openPublicationById(final String publicationId) {
        // Like the other lookups, the shelf is loaded on io and handled on the main thread,
        // because the follow-up opens fragments or dialogs.
        purpleKioskManager.observeIssues()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SyncIssueAction.create(this, publicationId), LogSyncIssueErrorAction.create(publicationId));
    }

    /**
     * A missing publication is only logged. Channel publications open the channel feed only when
     * channels are enabled, and others open the kiosk fragment only when the kiosk is enabled.
     * When the relevant feature is off, nothing happens and no dialog appears.
     */
    void syncIssue(final String publicationId, final Shelf shelf) {
        final Publication2 periodical = KioskPublicationUtils.findPublication(shelf, publicationId);
        if (periodical == null) {
            LOGGER.warn("Publication with id {} could not be found.", publicationId);
        } else if (KioskPublicationUtils.isChannelPublication(periodical)) {
            if (kioskConfigurationManager.isChannelsEnabled()) {
                openFragment(KioskChannelFeedFragment.newInstance(publicationId));
            }
        } else if (kioskConfigurationManager.isKioskEnabled()) {
            openFragment(KioskFragment.newInstanceForPublication(publicationId));
        }
    }

    static void logSyncError(final String publicationId, final Throwable throwable) {
        LOGGER.warn("Could not open publication by id {}", publicationId, throwable);
    }

    private void openIssueById(final String issueId, final String page) {
        purpleKioskManager.observeIssues().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RefreshIssueAction.create(this, issueId, page), LogRefreshErrorAction.create(issueId));
    }

    /**
     * Opens the issue only when it is on the shelf and isPurchaseAvailable allows it. Otherwise
     * the failure is tracked, the not-found dialog is shown and a warning is logged, so an
     * unavailable issue looks the same to the user as a missing one.
     */
    void refreshIssue(final String issueId, final String page, final Shelf shelf) {
        final Publication publication = KioskPublicationUtils.findIssueById(shelf, issueId);
        if (publication != null && kioskPurchasesManager.isPurchaseAvailable(publication)) {
            openIssue(publication, page);
        } else {
            notifyIssueNotFound(issueId);
            showIssueNotFoundDialog();
            LOGGER.warn("Issue with id {} could not be found for opening.", issueId);
        }
    }

    static void logRefreshError(final String issueId, final Throwable throwable) {
        LOGGER.warn("Could not open issue by id {}", issueId, throwable);
    }

    private void openIssueByAlias(final String alias, final String page) {
        purpleKioskManager.observeIssues()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UpdateIssueAction.create(this, alias, page), LogUpdateErrorAction.create(alias));
    }

    /**
     * Same rule as refreshIssue, but the lookup is by alias and no failure event is tracked.
     */
    void updateIssue(final String alias, final String page, final Shelf shelf) {
        final Publication publication = KioskPublicationUtils.findIssueByAlias(shelf, alias);
        if (publication != null && kioskPurchasesManager.isPurchaseAvailable(publication)) {
            openIssue(publication, page);
        } else {
            showIssueNotFoundDialog();
            LOGGER.warn("Issue with alias {} could not be found for opening.", alias);
        }
    }

    static void logUpdateError(final String alias, final Throwable throwable) {
        LOGGER.warn("Could not open issue by alias {}", alias, throwable);
    }

    /**
     * Downloaded content opens straight away through openIssueContent. Otherwise a preview is
     * unwrapped to its issue. Channel issues open their content directly with channel arguments
     * and track an opened event on success, while other issues go to the kiosk fragment. A
     * publication that is neither a preview nor an issue leads to nothing.
     */
    private void openIssue(Publication publication, String pageId) {
        final boolean downloaded = issueContentManager.isIssueCurrent(publication);
        if (downloaded) {
            openIssueContent(publication, pageId);
        } else {
            Issue issue = null;
            if (publication instanceof PreviewIssue) {
                final PreviewIssue previewIssue = (PreviewIssue) publication;
                issue = previewIssue.getIssue();
            } else if (publication instanceof Issue) {
                issue = (Issue) publication;
            }
            if (issue != null) {
                if (KioskPublicationUtils.isChannelIssueOf(issue)) {
                    // Passes true where openIssueContent passes its hasAccess result.
                    final Bundle channelArguments = KioskPublicationUtils.createChannelArguments(issue, pageId, true);

                    final Bundle contentMetadata = KioskPublicationUtils.createIssueBundle(issue);
                    channelArguments.putBundle("EXTRA_CONTENT_METADATA", contentMetadata);

                    final String uniqueId = publication.getUniqueId();
                    final String title = publication.getDisplayName();
                    final boolean opened = openContent(uniqueId, publication.getVersion(), title, channelArguments);
                    if (opened) {
                        // Uses getTrackingService() and skips tracking when it returns null.
                        final KioskTrackingService trackingService = getTrackingService();
                        if (trackingService != null) {
                            trackingService.trackNavigationEvent(new IssueOpenedEvent(publication));
                        }
                    }
                } else {
                    openKioskFragment(issue);
                }
            }
        }
    }

    private void openKioskFragment(final Issue issue) {
        // With the kiosk disabled there is no screen for the issue, so the not-found dialog
        // appears instead. Otherwise the kiosk fragment opens with a preview action for the issue.
        if (!kioskConfigurationManager.isKioskEnabled()) {
            showIssueNotFoundDialog();
        } else {
            final IssuePreviewAction action = new IssuePreviewAction(issue);
            openFragment(KioskFragment.newInstanceWithAction(action));
        }
    }

    private void openIssueDetailById(final String issueId) {
        purpleKioskManager.observeIssues()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReloadIssueAction.create(this, issueId), LogReloadErrorAction.create(issueId));
    }

    /**
     * Previews are replaced by their issue before the check, so a detail link to a preview opens
     * the detail of the full issue. Anything else counts as not found and is tracked, shown and
     * logged.
     */
    void reloadIssue(final String issueId, final Shelf shelf) {
        Publication publication = KioskPublicationUtils.findIssueById(shelf, issueId);
        if (publication instanceof PreviewIssue) {
            publication = ((PreviewIssue) publication).getIssue();
        }
        if (publication instanceof Issue) {
            openKioskFragment((Issue) publication);
        } else {
            notifyIssueNotFound(issueId);
            showIssueNotFoundDialog();
            LOGGER.warn("Issue with id {} could not be found for opening issue details.", issueId);
        }
    }

    static void logReloadError(final String issueId, final Throwable throwable) {
        LOGGER.warn("Could not open issue detail by id {}", issueId, throwable);
    }

    private void openIssueDetailByAlias(final String alias) {
        purpleKioskManager.observeIssues()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StoreIssueAction.create(this, alias), LogStoreErrorAction.create(alias));
    }

    /**
     * Same as reloadIssue, but the lookup is by alias and no failure event is tracked.
     */
    void storeIssue(final String alias, final Shelf shelf) {
        Publication publication = KioskPublicationUtils.findIssueByAlias(shelf, alias);
        if (publication instanceof PreviewIssue) {
            publication = ((PreviewIssue) publication).getIssue();
        }
        if (publication instanceof Issue) {
            openKioskFragment((Issue) publication);
        } else {
            showIssueNotFoundDialog();
            LOGGER.warn("Issue with alias {} could not be found for opening issue details.", alias);
        }
    }

    static void logStoreError(final String alias, final Throwable throwable) {
        LOGGER.warn("Could not open issue by alias {}", alias, throwable);
    }

    private void openIssuePurchaseById(final String id) {
        // Checked before loading the shelf, so a disabled kiosk shows the dialog without any
        // lookup.
        if (!kioskConfigurationManager.isKioskEnabled()) {
            showIssueNotFoundDialog();
        } else {
            purpleKioskManager.observeIssues()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApplyIssueAction.create(this, id), LogApplyErrorAction.create(id));
        }
    }

    /**
     * A preview is unwrapped to its issue, which then gets the purchase screen. A missing or
     * non-issue publication shows the not-found dialog.
     */
    void applyIssue(final String id, final Shelf shelf) {
        Publication publication = KioskPublicationUtils.findIssueById(shelf, id);
        if (publication instanceof PreviewIssue) {
            publication = ((PreviewIssue) publication).getIssue();
        }
        if (publication instanceof Issue) {
            openFragment(KioskPurchaseIssueFragment.newInstance((Issue) publication));
        } else {
            showIssueNotFoundDialog();
            LOGGER.warn("Issue with id {} could not be found for opening issue purchase screen.", id);
        }
    }

    static void logApplyError(final String id, final Throwable throwable) {
        LOGGER.warn("Could not open issue purchase screen for issue with id {}", id, throwable);
    }

    /**
     * Opens the content when the publication is free or the purchases manager allows it. A paid
     * publication without access goes to grantAccess with its unique id and returns false. Channel
     * issues get channel arguments and everything else gets a standard bundle, both with the
     * metadata bundle added. For example, paid true and canPurchase false gives grantAccess and
     * false, while paid false opens the content and passes hasAccess on as computed.
     */
    private boolean openIssueContent(final Publication publication, final String pageId) {
        boolean content = false;
        final boolean paid = publication.isPaid();
        final boolean hasAccess = kioskPurchasesManager.canPurchase(publication);
        if (!paid || hasAccess) {
            final Bundle arguments;
            if (publication instanceof Issue
                    && KioskPublicationUtils.isChannelIssueOf((Issue) publication)) {
                arguments = KioskPublicationUtils.createChannelArguments((Issue) publication, pageId, hasAccess);
            } else {
                arguments = KioskPublicationUtils.createBundle(publication, null, pageId, hasAccess);
            }
            final Bundle contentMetadata = KioskPublicationUtils.createIssueBundle(publication);
            arguments.putBundle("EXTRA_CONTENT_METADATA", contentMetadata);

            final String uniqueId = publication.getUniqueId();
            final String title = publication.getDisplayName();
            content = openContent(uniqueId, publication.getVersion(), title, arguments);
            // Tracking happens only after openContent reports success, and it reads the
            // trackingService field directly. The Issue check comes first; only a publication that
            // fails it and is a PreviewIssue logs a preview event for its underlying issue.
            if (content) {
                if (trackingService != null) {
                    if (publication instanceof Issue) {
                        trackingService.trackNavigationEvent(new IssueOpenedEvent(publication));
                    } else if (publication instanceof PreviewIssue) {
                        trackingService.trackNavigationEvent(new IssuePreviewOpenedEvent(((PreviewIssue) publication).getIssue()));
                    }
                }
            }
        } else {
            grantAccess(publication.getUniqueId());
        }
        return content;
    }

    /**
     * Shown only when an activity is current; otherwise the failure stays silent apart from the
     * callers' logging. The OK button has no listener, so it just closes the dialog.
     */
    final void showIssueNotFoundDialog() {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_issue_not_found_title)
                    .setNegativeButton(R.string.ok, null);
            builder.show();
        }
    }

    /**
     * Records the failed id only when a tracking service is present.
     */
    final void notifyIssueNotFound(final String issueId) {
        if (trackingService != null) {
            trackingService.trackNavigationEvent(new IssueOpenFailedEvent(issueId));
        }
    }

    /**
     * Only OUTDATED issues produce a prompt. The download button's listener is built from this
     * context, and the skip button just closes the dialog.
     */
    void showUpdateDialog(final Issue issue) {
        final IssueState issueState = getIssueContentManager().getIssueState(issue);
        if (issueState == IssueState.OUTDATED) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentActivity())
                    .setTitle(R.string.single_issue_update_title)
                    .setMessage(R.string.single_issue_update_message)
                    .setPositiveButton(R.string.download, DismissDialogListener.create(this))
                    .setNegativeButton(R.string.single_issue_skip_update, null);
            builder.show();
        }
    }

    void dismissDialog(final DialogInterface dialog, final int which) {
        // restart the kiosk activity to download the update
        if (getCurrentActivity() != null) {
            // CLEAR_TOP with SINGLE_TOP brings an existing instance of activityClass to the top
            // instead of creating another. The current activity is finished afterwards.
            final Intent intent = new Intent(getCurrentActivity(), activityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getCurrentActivity().startActivity(intent);
            getCurrentActivity().finish();
        }
    }

}
