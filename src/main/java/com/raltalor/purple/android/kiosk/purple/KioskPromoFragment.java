/*
 * Shows a downloaded promotional storytelling page inside a parent fragment and routes taps on its
 * actions. Creation arguments carry only the promo's id and version; getModules turns them into a
 * PromoContentModule. onActivityCreated subscribes to the kiosk's issue stream through helper
 * classes. Download state arrives via issueContentManager. A FINISHED state loads the bundle with
 * LoadContentBundleTask, whose onSuccess calls displayBundle; that method places a child
 * StorytellingFragment and tells the parent through PromoCallbacks. Storytelling actions come over
 * the event bus only between onStart and onStop. The root view starts INVISIBLE, becomes VISIBLE
 * once a bundle with content is shown, and becomes GONE on a load error.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.ActivityNavigator;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.WebFragment;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.NetworkListener;
import com.raltalor.purple.android.commons.NetworkType;
import com.raltalor.purple.android.commons.TaskCallback;
import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.LoadContentBundleTask;
import com.raltalor.purple.android.commons.filesystem.FileContentProvider;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.commons.ui.FragmentUtils;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.ContentManagerListener;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.DownloadState;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskActivity;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.analytics.events.PromotionOpenActionEvent;
import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragment;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory;
import com.raltalor.purple.storytellingengine.android.provider.ContentProvider;
import com.raltalor.purple.storytellingengine.android.util.UrlUtils;
import com.raltalor.purple.storytellingengine.android.util.ViewUtils;
import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.action.FlagAction;
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenFileAction;
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenWebUrlAction;
import com.raltalor.purple.storytellingengine.android.widget.action.TextAction;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements three callback roles: TaskCallback receives the loaded bundle, NetworkListener waits
 * for Wi-Fi before downloading, and ContentManagerListener follows download state.
 */
public class KioskPromoFragment extends PurpleKioskBaseFragment implements
        TaskCallback<ContentBundle>, NetworkListener, ContentManagerListener {

    private static final Logger logger = LoggerFactory.getLogger(KioskPromoFragment.class);

    /**
     * Bundle key for the displayed ContentBundle. It is written in onSaveInstanceState only when a
     * bundle exists, and onActivityCreated checks for it with containsKey.
     */
    private static final String STATE_PAGES = "STATE_PAGES";

    /**
     * Written by newInstance and read back in onCreate; the fragment keeps only these two values,
     * never the PromoContent object itself.
     */
    private static final String ARG_PROMO_CONTENT_ID = "ARG_PROMO_CONTENT_ID";
    private static final String ARG_PROMO_CONTENT_VERSION = "ARG_PROMO_CONTENT_VERSION";

    @Inject
    PurpleKioskManager kioskManager;

    @Inject
    KioskConfigurationManager kioskConfigurationManager;

    @Inject
    IssueContentManager issueContentManager;

    @Inject
    ConnectivityService connectivityService;

    @Inject
    KioskContext kioskContext;

    @Inject
    StorytellingFragmentFactory storytellingFragmentFactory;

    @Inject
    ContentManager contentManager;

    /**
     * Last bundle passed to displayBundle or restored from saved state. A non-null value lets
     * onResume show it again if the child fragment is missing.
     */
    protected ContentBundle contentBundle;

    @Inject
    ActionUrlManager actionUrlManager;

    @Inject
    ContentProvider contentProvider;

    /**
     * Assigned outside the methods shown here. onDownloadStateChanged, startDownload and
     * showPromoContent call methods on it, so it must be set before any of them runs.
     */
    @Nullable
    PromoContent promoContent;

    /**
     * Detached and cleared in onDestroy.
     */
    @Nullable
    protected LoadContentBundleTask loadTask;

    /**
     * Holds the issue-stream subscription from onActivityCreated; onDestroy unsubscribes it and
     * sets it to null.
     */
    @Nullable
    private Subscription issuesSubscription;

    public static KioskPromoFragment newInstance(PromoContent promoContent) {
        KioskPromoFragment promoFragment = new KioskPromoFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_PROMO_CONTENT_ID, promoContent.getUniqueId());
        arguments.putInt(ARG_PROMO_CONTENT_VERSION, promoContent.getVersion());
        promoFragment.setArguments(arguments);
        return promoFragment;
    }

    private String contentId;

    private int contentVersion;

    private final StorytellingActionListener storytellingActionListener = new StorytellingActionListener(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getArguments is read without a null check, so the fragment must be created through
        // newInstance. The values are set before super.onCreate runs, so the base class's creation
        // work already sees them.
        Bundle args = getArguments();
        contentId = args.getString(ARG_PROMO_CONTENT_ID);
        contentVersion = args.getInt(ARG_PROMO_CONTENT_VERSION);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.fragment_kiosk_promo, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // INVISIBLE keeps the view's space in the layout while hiding it; displayBundle reveals it
        // only when there is content to show.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a restore, the saved bundle is reused and the stream only assigns the promo model
        // through PromoModelAssigner. On a fresh start, the stream also maps each model and passes
        // the result to PromoIssueStateSetter. In both cases the work runs on the io scheduler and
        // results are delivered on the main thread.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_PAGES)) {
            contentBundle = savedInstanceState.getParcelable(STATE_PAGES);
            issuesSubscription = kioskManager.observeIssues()
                    .map(PromoModelTransformer.getInstance())
                    .filter(KioskPromoMapper.getInstance())
                    .doOnNext(PromoModelAssigner.create(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        } else {
            issuesSubscription = kioskManager.observeIssues()
                    .map(PromoModelTransformer.getInstance())
                    .filter(KioskPromoMapper.getInstance())
                    .doOnNext(PromoModelSetter.create(this))
                    .map(PromoModelMapper.create(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PromoIssueStateSetter.create(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so actions are handled only while the fragment is
        // started.
        eventBus.register(storytellingActionListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // If a bundle exists but no child sits in the container, the bundle is displayed now. For
        // example, a bundle that loaded while the fragment was stopped was stored by displayBundle
        // but not rendered. If the child is already present, PromoViewRunnable runs once the view
        // has been laid out.
        if (contentBundle != null) {
            Fragment fragment = getChildFragmentManager().findFragmentById(AppResources.IdIds.container_promo_storytelling);
            if (fragment == null) {
                displayBundle(contentBundle);
            } else {
                View view = getView();
                if (view != null) {
                    ViewUtils.runWhenLaidOut(view, PromoViewRunnable.create(this, view));
                }
            }
        }
    }

    @Override
    public void onStop() {
        eventBus.unregister(storytellingActionListener);
        super.onStop();
    }

    /**
     * Deliberately empty: the base class's save and view-teardown hooks do nothing here, and the
     * bundle is saved in onSaveInstanceState instead.
     */
    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void onViewDestroy() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (contentBundle != null) {
            outState.putParcelable(STATE_PAGES, contentBundle);
        }
    }

    @Override
    public void onDestroy() {
        logger.debug("onDestroy");
        // Teardown runs in this order: end the issue stream, stop observing promoContent and drop
        // this download listener, then detach any pending load task. All of it happens before
        // super.onDestroy.
        if (issuesSubscription != null) {
            issuesSubscription.unsubscribe();
            issuesSubscription = null;
        }
        if (issueContentManager != null) {
            issueContentManager.stopObserving(promoContent);
            issueContentManager.removeListener(this);
        }
        if (loadTask != null) {
            loadTask.detach();
            loadTask = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        // Returning null means this fragment supplies no action bar configuration.
        return null;
    }

    @Override
    protected List<Object> getModules() {
        // Appends a PromoContentModule built from the id and version that onCreate read, keeping
        // every module the base class supplies.
        PromoContentModule promoContentModule = new PromoContentModule(contentId, contentVersion);
        return MiscUtils.appendItems(super.getModules(), promoContentModule);
    }

    @Override
    public void onSuccess(ContentBundle result) {
        loadContentBundle(result);
    }

    @Override
    public void onDownloadProgress(
            ContentPackage contentPackage,
            int percentage,
            long bytesPerSecond,
            long remainingSeconds) {
        //do nothing
    }

    @Override
    public void onPostProcessingProgress(
            ContentPackage contentPackage,
            int percentage,
            long processedLength,
            long contentLength) {
        //do nothing
    }

    @Override
    public void onDownloadStateChanged(
            ContentPackage contentPackage,
            DownloadState newState,
            DownloadState currentState,
            Object customData) {
        // Events for other content packages are ignored by the id comparison. Only currentState is
        // examined: FAILED asks the parent to hide the promo, FINISHED starts loading the bundle,
        // and every other state does nothing.
        if (contentPackage.getId().equals(promoContent.getUniqueId())) {
            switch (currentState) {
                case FAILED:
                    notifyParentHidden();
                    break;
                case FINISHED:
                    showPromoContent();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onContentDeleted(String contentEntityId) {
        //do nothing
    }

    @Override
    public void onContentVersionDeleted(String pathComponent, int androidFlowVersion) {
        //do nothing
    }

    /**
     * The listener is added before download starts, so state changes produced by the download
     * reach onDownloadStateChanged.
     */
    final void startDownload() {
        issueContentManager.addListener(this);
        issueContentManager.download(promoContent);
        issueContentManager.observe(promoContent);
    }

    final void showPromoContent() {
        logger.debug("showPromoContent");
        // Reads the package stored under the promo's unique id and version. The task reports back
        // through onSuccess or onError.
        FileContentProvider contentProvider = new FileContentProvider(contentManager, promoContent.getUniqueId(), promoContent.getVersion());
        loadTask = new LoadContentBundleTask(contentProvider, this);
        loadTask.execute();
    }

    /**
     * Always stores the bundle, but renders only when the fragment is started and has a view. Only
     * the first Content of the index is shown. An empty contents list leaves the view invisible
     * and the parent is never notified.
     */
    private void displayBundle(ContentBundle contentBundle) {
        this.contentBundle = contentBundle;
        if (isStarted()) {
            View view = getView();
            if (view != null) {
                List<Content> contents = this.contentBundle.getIndex().getContents();
                if (!contents.isEmpty()) {
                    view.setVisibility(View.VISIBLE);
                    Content content = contents.get(0);
                    StorytellingFragment.Arguments arguments = new StorytellingFragment.Arguments();
                    arguments.withContent(content);
                    arguments.setBackgroundColor(ContextCompat.getColor(getContext(), AppResources.ColorIds.kiosk_promo_background_color));
                    StorytellingFragment storytellingFragment = storytellingFragmentFactory.createStorytellingFragment(arguments);
                    FragmentUtils.replaceFragment(
                            getChildFragmentManager(),
                            AppResources.IdIds.container_promo_storytelling,
                            storytellingFragment,
                            false);
                    notifyParentShown();
                }
            }
        }
    }

    /**
     * Does nothing unless the parent fragment implements PromoCallbacks; a fragment attached
     * directly to an activity is never notified.
     */
    final void notifyParentShown() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof PromoCallbacks) {
            PromoCallbacks promoCallbacks = (PromoCallbacks) parentFragment;
            promoCallbacks.onPromoShown();
        }
    }

    private void notifyParentHidden() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof PromoCallbacks) {
            PromoCallbacks promoCallbacks = (PromoCallbacks) parentFragment;
            promoCallbacks.onPromoHidden();
        }
    }

    public void loadContentBundle(final ContentBundle contentBundle) {
        displayBundle(contentBundle);
    }

    /**
     * GONE removes the view from layout entirely; the parent is not told through PromoCallbacks.
     */
    @Override
    public void onError(final Exception exception) {
        logger.warn("Failed to load promo: {}", exception.getMessage());
        View view = getView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Downloads only on Wi-Fi. The listener is removed first, so later network changes cannot
     * start a second download. For example, a change to mobile data does nothing, and a later
     * change to Wi-Fi unregisters the listener and then downloads.
     */
    @Override
    public void onNetworkChanged(final NetworkType type) {
        logger.debug("onConnected");
        if (connectivityService.isWifi()) {
            connectivityService.removeListener(this);
            startDownload();
        }
    }

    @Override
    public void onNetworkLost() {
        //do nothing
    }

    public PromoContent getPromoContent() {
        return promoContent;
    }

    /**
     * Dispatches on the action's runtime type; action types other than these four are ignored.
     * FlagAction uses the ActionUrlManager taken from kioskContext, while TextAction uses the
     * injected one. In both, the URL is tracked only when handleActionUrl returns true, and
     * nothing happens if the manager is null.
     */
    protected void handleStorytellingAction(BaseAction storytellingAction) {
        if (storytellingAction instanceof FlagAction) {
            FlagAction flagAction = (FlagAction) storytellingAction;
            ActionUrlManager actionUrlManager = kioskContext.getActionUrlManager();
            if (actionUrlManager != null) {
                String url = flagAction.getText();
                String resolvedUrl = resolveUri(Uri.parse(url));
                if (actionUrlManager.handleActionUrl(resolvedUrl)) {
                    trackAction(resolvedUrl);
                } else {
                    logger.warn("Unhandled action uri: {}", storytellingAction);
                }
            }
        } else if (storytellingAction instanceof STOpenWebUrlAction) {
            STOpenWebUrlAction action = (STOpenWebUrlAction) storytellingAction;
            String url = action.getUrl();
            // INTERNAL targets open either an embedded WebFragment or the in-app browser,
            // depending on the mode. EXTERNAL opens a custom tab and tracks the URL without
            // checking the result.
            switch (action.getTarget()) {
                case INTERNAL:
                    if (action.getMode() == STOpenWebUrlAction.Mode.EMBEDDED) {
                        openWebFragment(url, WebFragment.newInstance(url, null, action.isAnimated(), action.isConfirmRequired(), false));
                    } else {
                        openInternalUrl(url, action.isAnimated(), action.isConfirmRequired());
                    }
                    break;
                case EXTERNAL:
                    FragmentActivity activity = getActivity();
                    ActivityHelper.openCustomTab(activity, url);
                    trackAction(url);
                    break;
                default:
                    break;
            }
        } else if (storytellingAction instanceof TextAction) {
            TextAction textAction = (TextAction) storytellingAction;
            ActionUrlManager actionUrlManager = this.actionUrlManager;
            if (actionUrlManager != null) {
                String actionUrl = textAction.getText();
                if (actionUrlManager.handleActionUrl(actionUrl)) {
                    trackAction(actionUrl);
                } else {
                    logger.warn("Action url was not handled: {}", actionUrl);
                }
            }
        } else if (storytellingAction instanceof STOpenFileAction) {
            // A file path gets the same scheme-less resolution as a FlagAction URL. Its visible
            // and sticky flags fill the same WebFragment and in-app browser parameters that the
            // web action fills with its animated and confirm-required flags.
            STOpenFileAction action = (STOpenFileAction) storytellingAction;
            String url = action.getPath();
            String resolvedUrl = resolveUri(Uri.parse(url));
            boolean embedded = action.getOpenMode() == STOpenFileAction.Mode.EMBEDDED;
            if (embedded) {
                openWebFragment(resolvedUrl, WebFragment.newInstance(resolvedUrl, null, action.isVisible(), action.isSticky(), false));
            } else {
                openInternalUrl(resolvedUrl, action.isVisible(), action.isSticky());
            }
        }
    }

    /**
     * Shown only when the host activity is a KioskActivity; otherwise nothing opens and nothing is
     * tracked.
     */
    private void openWebFragment(String url, WebFragment webFragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof KioskActivity) {
            KioskActivity kioskActivity = (KioskActivity) activity;
            kioskActivity.showFragment(webFragment);
            trackAction(url);
        }
    }

    /**
     * Requires the host activity to implement ActivityNavigator; tracking happens only after the
     * browser has been asked to open.
     */
    private void openInternalUrl(String actionUrl, boolean visible, boolean sticky) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ActivityNavigator) {
            ((ActivityNavigator) activity).openInAppBrowser(actionUrl, false, visible, sticky);
            trackAction(actionUrl);
        }
    }

    /**
     * Records a PromotionOpenActionEvent carrying the opened URL. It silently does nothing when
     * kioskContext has no tracking service.
     */
    private void trackAction(String url) {
        KioskTrackingService trackingService = kioskContext.getTrackingService();
        if (trackingService != null) {
            PromotionOpenActionEvent event = new PromotionOpenActionEvent(url);
            trackingService.trackNavigationEvent(event);
        }
    }

    /**
     * A URI with no scheme, such as a relative path like "page.html", is resolved as local HTML
     * through the storytelling ContentProvider. A URI with any scheme, such as an http address, is
     * returned unchanged as a string.
     */
    private String resolveUri(Uri uri) {
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return UrlUtils.resolveLocalHtml(contentProvider, uri, true);
        }
        return uri.toString();
    }

    /**
     * Static, so it holds the fragment only through its explicit field. The bus delivers every
     * BaseAction to the fragment's handler.
     */
    private static final class StorytellingActionListener {

        private final KioskPromoFragment fragment;

        private StorytellingActionListener(KioskPromoFragment fragment) {
            this.fragment = fragment;
        }

        @Subscribe
        public void onStorytellingAction(BaseAction storytellingAction) {
            fragment.handleStorytellingAction(storytellingAction);
        }

    }

    /**
     * Implemented by a parent fragment that wants to know when the promo becomes visible, or when
     * its download fails.
     */
    public interface PromoCallbacks {
        void onPromoShown();

        void onPromoHidden();
    }

}
