/*
 * Shows the publications of a kiosk shelf as swipeable channel pages in a ViewPager, with a page
 * indicator, optional previous/next arrows and pull-to-refresh. Data arrives through
 * PurpleKioskManager: onKioskChanged leads to loadChannels. loadChannels zips the sorted
 * publications with a portrait/landscape ChannelConfig pair and a tutorial config on the io
 * scheduler and hands the result to showChannels on the main thread. showChannels fills the
 * adapter, restores the page and shows the tutorial overlay once. The page to show is carried in
 * currentPage, in saved state, and in a publication id taken from the arguments or from an action
 * URL. Issue-selection events from the event bus either open the article or, for a paid issue that
 * canPurchase rejects, open the kiosk's default fragment.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.raltalor.purple.android.app.ActionBarCallbacks;
import com.raltalor.purple.android.app.FragmentBackStackListener.ActionBarConfig;
import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.ActivityNavigator;
import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.NetworkListener;
import com.raltalor.purple.android.commons.NetworkType;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.commons.ui.ColorUtils2;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;
import com.raltalor.purple.android.kiosk.purple.KioskPublicationUtils;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;
import com.raltalor.purple.android.kiosk.purple.analytics.events.ChannelOpenedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.tracking.view.ChannelFeedEvent;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.tutorial.TutorialConfig;
import com.raltalor.purple.android.kiosk.purple.tutorial.TutorialOverlay;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class KioskChannelFeedFragment extends PurpleKioskBaseFragment
        implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        ActionUrlHandler, NetworkListener, KioskManager.Listener {

    private static final Logger LOG = LoggerFactory.getLogger(KioskChannelFeedFragment.class);

    /**
     * Bundle key for a publication to open. It is removed once read, so the request is applied
     * only one time.
     */
    private static final String ARG_PUBLICATION_ID = "ARG_PUBLICATION_ID";

    @Inject
    ConnectivityService connectivityService;

    @Inject
    PurpleKioskManager purpleKioskManager;

    @Inject
    PersistentDataService persistentDataService;

    @Inject
    KioskContext kioskContext;

    @Inject
    KioskPurchasesManager kioskPurchasesManager;

    @Inject
    AppResourcesManager appResourcesManager;

    @Inject
    KioskFragmentFactory kioskFragmentFactory;

    @Inject
    ActionUrlManager actionUrlManager;

    /**
     * Page index to restore. It is captured on pause, on refresh and on view destruction, restored
     * from saved state, and clamped in showChannels.
     */
    private int currentPage;

    /**
     * Id read from the arguments that waits here until showChannels turns it into a page index and
     * clears it.
     */
    private String publicationId;

    private ViewPager pager;
    private CirclePageIndicator pageIndicator;
    @Nullable
    TutorialOverlay showcaseHelper;
    /**
     * View returned by the tutorial overlay. Once non-null it stops showHelpOverlay from building
     * another overlay, and while it is visible issue selections are ignored.
     */
    private ShowcaseView helpOverlay;
    /**
     * Despite its name, this loads the ChannelConfig pair, and channelsLoader below loads the
     * TutorialConfig.
     */
    private ChannelConfigLoader publicationsLoader;
    private TutorialLoader channelsLoader;
    private ChannelPagerAdapter pagerAdapter;
    /**
     * Created in onViewCreated and unsubscribed in onDestroyView, so loads still in flight are
     * dropped with the view.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    private AppCompatImageView prevButton;
    private AppCompatImageView nextButton;

    /**
     * Set by updateIndicator from the config for the current orientation. onPageSelected changes
     * arrow visibility only when this is true.
     */
    private boolean showArrows;
    /**
     * True once showChannels has run, and false again when a refresh starts. It selects the
     * onResume path and decides whether the page index is saved.
     */
    private boolean dataLoaded;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Last refreshing state requested outside the article-opening path. onResume uses it to show
     * the spinner again while data is still missing.
     */
    private boolean refreshPending;
    /**
     * Kept as FADE when the transition resource holds an invalid value.
     */
    private TransitionType transitionType = TransitionType.FADE;
    /**
     * A separate object is registered on the event bus in onStart and unregistered in onStop.
     * Because the field is final, both calls use the same instance.
     */
    private final ChannelArticleSubscriber subscriber = new ChannelArticleSubscriber(this);

    /**
     * First entry is the portrait config, second the landscape config, as updateIndicator reads
     * them. It is set in showChannels before dataLoaded becomes true.
     */
    private Pair<ChannelConfig, ChannelConfig> channelPages;
    private TutorialConfig helpOverlayData;


    /**
     * Even without an id, newInstance sets an empty Bundle, so openPublicationFromArguments can
     * read getArguments() directly.
     */
    public static KioskChannelFeedFragment newInstance() {
        return newInstance(null);
    }

    public static KioskChannelFeedFragment newInstance(String publicationId) {
        final KioskChannelFeedFragment fragment = new KioskChannelFeedFragment();

        final Bundle arguments = new Bundle();

        // The key is stored only for a real id, so containsKey later means an explicit request.
        if (publicationId != null) {
            arguments.putString(ARG_PUBLICATION_ID, publicationId);
        }

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment instead of per view, so it outlives view recreation and is
        // re-attached to the new pager in onViewCreated.
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), kioskFragmentFactory);

        publicationsLoader = new ChannelConfigLoader(getContext(), appResourcesManager);
        // savedInstanceState is null on first creation and is passed on unchanged.
        publicationsLoader.restoreState(savedInstanceState);

        channelsLoader = new TutorialLoader(getContext(), appResourcesManager);
        channelsLoader.restoreState(savedInstanceState);

        final Resources res = getResources();
        final String transition = res.getString(AppResources.StringIds.channel_article_transition);
        // An unknown transition name only logs a warning, and the FADE default stays.
        try {
            transitionType = TransitionType.fromValue(transition);
        } catch (final IllegalArgumentException e) {
            LOG.warn("Invalid value for channel article transition: {}", transition);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.fragment_kiosk_channel_feed, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view gets a fresh container, because the previous one was unsubscribed in
        // onDestroyView.
        subscriptions = new rx.subscriptions.CompositeSubscription();

        pager = (ViewPager) ViewUtils.findView(view, AppResources.IdIds.pager_channels);
        pager.setPageMargin(0);
        // Removed again in onViewDestroy.
        pager.addOnPageChangeListener(this);
        pager.setAdapter(pagerAdapter);

        pageIndicator = (CirclePageIndicator) ViewUtils.findView(view, AppResources.IdIds.channel_page_indicator);
        pageIndicator.setSnap(true);
        pageIndicator.setViewPager(pager);

        prevButton = (AppCompatImageView) ViewUtils.findView(view, AppResources.IdIds.channel_prev_button);
        prevButton.setOnClickListener(this);
        nextButton = (AppCompatImageView) ViewUtils.findView(view, AppResources.IdIds.channel_next_button);
        nextButton.setOnClickListener(this);

        final Context context = getContext();
        // tint the arrows
        prevButton.setImageDrawable(ColorUtils2.tintDrawable(context, prevButton.getDrawable(), AppResources.ColorIds.kiosk_channel_feed_page_arrow_color));
        nextButton.setImageDrawable(ColorUtils2.tintDrawable(context, nextButton.getDrawable(), AppResources.ColorIds.kiosk_channel_feed_page_arrow_color));

        refreshLayout = (SwipeRefreshLayout) ViewUtils.findView(view, AppResources.IdIds.swipeRefreshLayout);
        // make the pull to refresh bigger
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts 200 dp to pixels. For example, at density 2.0 the pull must travel 400 px
        // before a refresh starts.
        final float dp = 200 * displayMetrics.density;
        refreshLayout.setDistanceToTriggerSync((int) dp);
        refreshLayout.setColorSchemeResources(AppResources.ColorIds.kiosk_progress_color);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key is present only if onSaveState ran while data was loaded.
        if (savedInstanceState != null && savedInstanceState.containsKey("state_current_publication")) {
            currentPage = savedInstanceState.getInt("state_current_publication");
        }
        // Also registered in onStart. It is removed in both onStop and onDestroyView.
        purpleKioskManager.addListener(this);
    }

    @Override
    public void onFirstActivityCreated(final Bundle savedInstanceState) {
        super.onFirstActivityCreated(savedInstanceState);

        // trigger refresh animation
        final SwipeRefreshLayout layout = refreshLayout;
        // Posting defers the spinner start until the layout's message queue runs, after the
        // current lifecycle step.
        layout.post(RefreshLayoutRunnable.create(layout));
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(subscriber);
        purpleKioskManager.addListener(this);
        connectivityService.addListener(this);
        // Also called from onReady, so an id in the arguments is applied whichever comes later.
        openPublicationFromArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        actionUrlManager.addActionUrlHandler(this);

        // Without data, the spinner is shown again if a refresh was pending but is not visible.
        // With data, the spinner is hidden and the indicator, arrows and title are refreshed for
        // the current page.
        if (!dataLoaded && refreshPending && !refreshLayout.isRefreshing()) {
            setRefreshingState(true, false);
        } else if (dataLoaded) {
            setRefreshingState(false, false);

            // necessary to update the page indicator and to show the arrows
            updateIndicator();

            // update title
            onPageSelected(pager.getCurrentItem());
        }

        final AppMenuManager appMenuManager = kioskContext.getAppMenuManager();
        if (appMenuManager != null) {
            // Marks the feed entry as selected in the app menu, when a menu manager exists.
            appMenuManager.selectItem("purple://kiosk/feed/open");
        }
    }

    @Override
    public void onPause() {
        // Remembers the page so a later showChannels can return to it.
        currentPage = pager.getCurrentItem();
        actionUrlManager.removeActionUrlHandler(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        // Mirrors the registrations made in onStart.
        purpleKioskManager.removeListener(this);
        eventBus.unregister(subscriber);
        connectivityService.removeListener(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        purpleKioskManager.removeListener(this);
        // Stops pending loads so showChannels cannot run after the views have been cleared in
        // onViewDestroy.
        subscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onSaveState(final Bundle outState) {
        // The index is saved only when data is loaded; before that the pager holds no meaningful
        // page.
        if (pager != null && dataLoaded) {
            outState.putInt("state_current_publication", pager.getCurrentItem());
        }
    }

    @Override
    protected void onViewDestroy() {
        // Dismisses the tutorial. helpOverlay is not cleared here, so this fragment instance does
        // not build a second overlay.
        if (showcaseHelper != null) {
            showcaseHelper.dismiss();
            showcaseHelper = null;
        }

        if (pager != null) {
            // Keeps the page across view recreation before the pager reference is dropped.
            currentPage = pager.getCurrentItem();
            pager.removeOnPageChangeListener(this);
            pager = null;
        }

        pageIndicator = null;

        if (prevButton != null) {
            prevButton.setOnClickListener(null);
            prevButton = null;
        }

        if (nextButton != null) {
            nextButton.setOnClickListener(null);
            nextButton = null;
        }

        if (refreshLayout != null) {
            // Clears the listeners and references so the views no longer point back to this
            // fragment.
            refreshLayout.setOnRefreshListener(null);
            refreshLayout = null;
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        if (publicationsLoader != null) {
            publicationsLoader.saveState(outState);
        }

        if (channelsLoader != null) {
            channelsLoader.saveState(outState);
        }
    }

    @Nullable
    @Override
    public ActionBarConfig getConfig() {
        // Starts with an empty title. onPageSelected then sets the toolbar title to the selected
        // channel's name.
        return new ActionBarConfig(true, false, false, "", true, false, true, true);
    }

    @Override
    public void onClick(final View view) {
        // Moves are bounded by the page count. With 3 pages, next does nothing at index 2 and
        // previous does nothing at index 0.
        final int currentItem = pager.getCurrentItem();

        if (view.equals(nextButton)) {
            if (currentItem < pagerAdapter.getCount() - 1) {
                pager.setCurrentItem(currentItem + 1);
            }
        } else if (view.equals(prevButton)) {
            if (currentItem > 0) {
                pager.setCurrentItem(currentItem - 1);
            }
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        // With no channels, tracking and title are skipped, but the arrow logic below still runs.
        final List<Publication2> channels = pagerAdapter.getChannels();
        // set current publication
        if (!channels.isEmpty()) {
            // Expects position to be a valid index into the adapter's channel list.
            final Publication2 publication = channels.get(position);

            final KioskTrackingService trackingService = kioskContext.getTrackingService();
            if (trackingService != null) {
                // Each selection records both a navigation event and a channel-feed event.
                trackingService.trackNavigationEvent(new ChannelOpenedEvent(publication));
                trackingService.trackDownloadEvent(new ChannelFeedEvent(publication));
            }

            final AppCompatActivity activity = ActivityHelper.getAppCompatActivity(this);
            // The title is set only when the hosting activity implements ActivityNavigator.
            if (activity instanceof ActivityNavigator) {
                ((ActivityNavigator) activity).setToolbarTitle(publication.getDisplayName());
            }
        }

        if (showArrows) {
            // With 3 channels, position 0 hides previous and shows next, and position 2 shows
            // previous and hides next. With an empty list both are hidden, because 0 < -1 is
            // false.
            prevButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            nextButton.setVisibility(position < (channels.size() - 1) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // Pull-to-refresh works only while the pager is idle and the device is connected, so
        // horizontal swipes do not start a refresh.
        refreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE && connectivityService.isConnected());
    }

    @Override
    public void onRefresh() {
        // Offline, a pull does nothing. Otherwise the page is remembered and dataLoaded is cleared
        // until the next showChannels.
        if (connectivityService.isConnected()) {
            if (pager != null) {
                currentPage = pager.getCurrentItem();
            }
            dataLoaded = false;
            purpleKioskManager.refresh();
        }
    }

    @Override
    public void onSyncStarted() {
        // Manager callbacks drive the spinner: sync start and kiosk unavailable show it, while
        // sync finish and error hide it.
        setRefreshingState(true, false);
    }

    @Override
    public void onSyncFinished() {
        setRefreshingState(false, false);
    }

    @Override
    public void onError(final KioskManager.ErrorType type, final Exception exception, final Shelf data) {
        setRefreshingState(false, false);
    }

    @Override
    public void onKioskUnavailable() {
        setRefreshingState(true, false);
    }

    @Override
    public void onKioskChanged(@Nonnull final Shelf data) {
        // A new shelf triggers a full reload of the channel pages.
        loadPublications(data);
    }

    @Override
    public void onCategorySelectionNeeded() {
        // not needed
    }

    @Override
    public void onNetworkChanged(final NetworkType type) {
        // Any network change re-enables pull-to-refresh, without checking the pager's scroll
        // state.
        refreshLayout.setEnabled(true);
    }

    @Override
    public void onNetworkLost() {
        // Stops a running refresh and blocks new pulls while offline.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
    }

    @Override
    public boolean handleActionUrl(final Uri actionUrl) {
        // Group 1 of PATTERN_OPEN_PUBLICATION is taken as the publication id. The method returns
        // true only when that id is among the loaded channels; otherwise it returns false and
        // leaves the URL unhandled here.
        final Matcher matcher = PATTERN_OPEN_PUBLICATION.matcher(actionUrl.toString());
        if (matcher.matches()) {
            final String publicationId = matcher.group(1);
            final int index = KioskPublicationUtils.indexOfPublication(pagerAdapter.getChannels(), publicationId);
            if (index != -1) {
                pager.setCurrentItem(index);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReady() {
        openPublicationFromArguments();
    }

    protected void handleChannelArticle(final IssueSelectedEvent event) {
        // Selections are ignored while the tutorial overlay is on screen.
        final boolean overlayActive = helpOverlay != null && helpOverlay.getVisibility() == View.VISIBLE;
        if (!overlayActive) {
            final Issue item = event.getIssue();

            // A paid issue that canPurchase rejects opens the default kiosk fragment. Free issues,
            // and paid ones it accepts, open as articles.
            if (item.isPaid() && !kioskPurchasesManager.canPurchase(item)) {
                kioskContext.openFragment(kioskFragmentFactory.createDefaultFragment());
            } else {
                openArticle(item);
            }
        }
    }

    private void openPublicationFromArguments() {
        final Bundle arguments = getArguments();
        // open channel by arguments
        if (arguments.containsKey(ARG_PUBLICATION_ID)) {
            publicationId = arguments.getString(ARG_PUBLICATION_ID);
            // The key is removed so the same id is not applied again on the next onStart or
            // onReady.
            arguments.remove(ARG_PUBLICATION_ID);

            final List<Publication2> channels = new ArrayList<>(pagerAdapter.getChannels());
            // If channels are already loaded, they are shown again at once with the stored
            // configs. Otherwise publicationId stays set until a load reaches showChannels.
            if (!channels.isEmpty()) {
                showChannels(channels, channelPages, helpOverlayData);
            }
        }
    }

    private void loadPublications(final Shelf kiosk) {
        if (kiosk != null) {
            // Only the shelf's publication list is used. A null shelf is logged and ignored.
            loadChannels(kiosk.getPublications());
        } else {
            LOG.warn("loadPublications: kiosk is null");
        }
    }

    private void loadChannels(final List<Publication2> channels) {
        final Observable<Pair<ChannelConfig, ChannelConfig>> configObservable = publicationsLoader.loadConfigs();
        final Observable<TutorialConfig> helpObservable = channelsLoader.getTutorialConfig();

        // zip pairs the n-th items of its sources. Sorted publications are combined with the
        // config pair by ListPairFunc, and that result with the tutorial config by PairConfigFunc,
        // giving a nested pair.
        final Observable<Pair<Pair<List<Publication2>,
                Pair<ChannelConfig, ChannelConfig>>, TutorialConfig>> observable =
                KioskPublicationUtils.loadPublicationsSorted(channels, true, kioskPurchasesManager)
                        .zipWith(configObservable, ListPairFunc.getInstance())
                        .zipWith(helpObservable, PairConfigFunc.getInstance());

        // Loading runs on the io scheduler. Results are delivered on the main thread because
        // showChannels touches views.
        subscriptions.add(observable
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    // State collected from onNext and used once in onCompleted.
                    private final List<Publication2> channels = new ArrayList<>();
                    private Pair<ChannelConfig, ChannelConfig> channelPair;
                    private TutorialConfig tutorialConfig;

                    @Override
                    public void onNext(final Object o) {
                        //noinspection unchecked
                        collect((Pair<Pair<List<Publication2>, Pair<ChannelConfig, ChannelConfig>>, TutorialConfig>) o);
                    }

                    @Override
                    public void onCompleted() {
                        // The pages are rebuilt only on completion, from the last collected
                        // values.
                        showChannels(channels, channelPair, tutorialConfig);
                    }

                    @Override
                    public void onError(final Throwable throwable) {
                        // On failure the spinner is hidden and the current pages stay as they are.
                        LOG.warn("Failed to load channels: {}", (Object) throwable);
                        setRefreshingState(false, false);
                    }

                    public void collect(final Pair<Pair<List<Publication2>, Pair<ChannelConfig, ChannelConfig>>, TutorialConfig> result) {
                        // Publications accumulate across emissions, while the two configs keep
                        // only the latest value.
                        channels.addAll(result.first.first);
                        channelPair = result.first.second;
                        tutorialConfig = result.second;
                    }
                }));
    }

    private void showChannels(final List<Publication2> channels,
                              final Pair<ChannelConfig, ChannelConfig> channelConfigs,
                              final TutorialConfig tutorialConfig) {
        // Stored for updateIndicator and for a later reshow from openPublicationFromArguments.
        channelPages = channelConfigs;
        helpOverlayData = tutorialConfig;

        setRefreshingState(false, false);
        dataLoaded = true;

        if (publicationId != null) {
            // A pending id overrides the remembered page. An id that is not found gives -1, which
            // the clamp below turns into 0.
            currentPage = KioskPublicationUtils.indexOfPublication(channels, publicationId);
            publicationId = null;
        }
        // Clamps into range. For example, with 5 channels, 7 becomes 4 and -1 becomes 0; with no
        // channels, min gives -1 and max gives 0.
        final int nextPage = Math.max(0, Math.min(channels.size() - 1, currentPage));

        // The adapter is filled before updateIndicator, which reads the page count from it.
        pagerAdapter.setChannels(channels, channelConfigs);
        updateIndicator();
        pager.setCurrentItem(nextPage);
        // Called directly so title, tracking and arrows update even when the index does not change
        // and the pager reports no new selection.
        onPageSelected(nextPage);

        if (!channels.isEmpty()) {
            showHelpOverlay();
        }
    }

    private void updateIndicator() {
        // Portrait uses channelPages.first and landscape uses channelPages.second.
        final boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        final int pageCount = pagerAdapter.getCount();
        final ChannelConfig channelConfig = isLandscape ? channelPages.second : channelPages.first;

        // set arrow state
        showArrows = channelConfig.pageArrowsEnabled;

        // update page indicator visibility based on number of available pages
        final boolean indicatorVisible = channelConfig.pageIndicatorsEnabled && pageCount > 1;
        pageIndicator.setVisibility(indicatorVisible ? View.VISIBLE : View.GONE);

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageIndicator.getLayoutParams();
        // Alignment "left" or "right" is honoured. "center" and any other value, including null,
        // centre the indicator.
        if ("center".equals(channelConfig.pageIndicatorAlignment)) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if ("left".equals(channelConfig.pageIndicatorAlignment)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if ("right".equals(channelConfig.pageIndicatorAlignment)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        // Applies the changed layout rule.
        pageIndicator.requestLayout();
    }

    private void showHelpOverlay() {
        // we check if we already created the help overlay
        if (helpOverlay != null) {
            return;
        }

        // Needs both the resource flag and loaded tutorial data.
        final boolean helpEnabled = getResources().getBoolean(AppResources.BoolResourceIds.kiosk_help_overlays_enabled)
                && helpOverlayData != null;

        // we check the preference to determine if help overlay was already shown
        final boolean helpPrefFinished = persistentDataService.getBoolean(
                AppResources.StringIds.pref_kiosk_channel_feed_tutorial_finished, false);

        // Shown only once per preference state. Before it appears, the activity's menu is closed
        // if the activity supports ActionBarCallbacks.
        if (helpEnabled && !helpPrefFinished) {
            final FragmentActivity activity = getActivity();
            final ActionBarCallbacks actionBarCallbacks;
            if (activity instanceof ActionBarCallbacks) {
                actionBarCallbacks = (ActionBarCallbacks) activity;
                actionBarCallbacks.closeMenu();
            }

            // remember that the tutorial was shown once it is finished
            showcaseHelper = new TutorialOverlay(activity, helpOverlayData, ChannelFeedListener.create(this));

            // Keeping the returned view blocks repeat overlays and lets handleChannelArticle
            // detect the overlay.
            helpOverlay = showcaseHelper.show();
        }
    }

    private void openArticle(final Issue issue) {
        final boolean trackProduct = true;
        // Builds the content arguments with product tracking on and null for the second parameter.
        final Bundle arguments = KioskPublicationUtils.createChannelArguments(issue, null, trackProduct);

        // add content metadata
        final Bundle metadata = KioskPublicationUtils.createIssueBundle((Publication) issue);
        arguments.putBundle("EXTRA_CONTENT_METADATA", metadata);

        kioskContext.openContent(issue.getUniqueId(), issue.getVersion(), issue.getDisplayName(), arguments, transitionType);
        // Passing true posts a spinner stop but leaves refreshPending and the pull-enabled state
        // untouched.
        setRefreshingState(false, true);
    }

    private void setRefreshingState(final boolean isRefreshing, final boolean isHandledByHandler) {
        final SwipeRefreshLayout layout = refreshLayout;
        // Expects the view to exist, because refreshLayout is used without a null check. The
        // visual change is posted to the layout's message queue.
        layout.post(ChannelFeedRefreshRunnable.create(this, layout, isRefreshing));

        if (!isHandledByHandler) {
            // Records the requested state for onResume. When stopping, pull-to-refresh is
            // re-enabled only if the device is connected.
            refreshPending = isRefreshing;
            if (!isRefreshing) {
                refreshLayout.setEnabled(connectivityService.isConnected());
            }
        }
    }

    /**
     * Otto calls onOpenChannelArticle for each IssueSelectedEvent posted on the bus while this
     * object is registered. The call is forwarded to the fragment.
     */
    private static final class ChannelArticleSubscriber {

        private final KioskChannelFeedFragment fragment;

        private ChannelArticleSubscriber(final KioskChannelFeedFragment fragment) {
            this.fragment = fragment;
        }

        @Subscribe
        public void onOpenChannelArticle(final IssueSelectedEvent event) {
            fragment.handleChannelArticle(event);
        }

    }

}
