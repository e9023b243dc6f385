/*
 * Shows one issue's details together with a table of contents read from either the full issue or
 * its preview package. Nothing is displayed until the kiosk manager, listened to between onStart
 * and onStop, calls onKioskChanged with a shelf that holds the issue id from the arguments. That
 * call restores any saved TOC and runs updateState. When a download of the issue or its preview
 * finishes, loadToc reads the package off the main thread, and openContent slides the info panel
 * aside before filling the adapter. updateState decides whether the list shows and what the
 * adapter offers for download, and PreviewAnimator drives the panel's shrink animation from the
 * list's scroll position.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.NetworkListener;
import com.raltalor.purple.android.commons.NetworkType;
import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.Navigation;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.ContentManagerListener;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.DownloadState;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.IssueState;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.KioskIssueInfoView;
import com.raltalor.purple.android.kiosk.purple.KioskPublicationUtils;
import com.raltalor.purple.android.kiosk.purple.NoConnectionDialogFragment;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;
import com.raltalor.purple.android.kiosk.purple.analytics.events.IssuePreviewOpenedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.events.IssuePreviewTocOpenedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.events.IssueTocOpenedEvent;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.storytellingengine.android.widget.animation.CancelTrackingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment for the TOC preview screen of a publication.
 */
public class KioskIssuePreviewFragment extends PurpleKioskBaseFragment
        implements View.OnClickListener, View.OnTouchListener, NetworkListener, ContentManagerListener,
                   KioskManager.Listener, IssuePreviewAdapter.Listener {

    static final Logger logger = LoggerFactory.getLogger(KioskIssuePreviewFragment.class);

    /**
     * Argument key under which newInstance stores the issue id that onCreate reads back.
     */
    private static final String ARG_ISSUE_ID = "ARG_ISSUE_ID";

    /**
     * Keys used by onSaveInstanceState. The TOC keys are read back in onKioskChanged, and the
     * issue-state keys in onCreate.
     */
    private static final String STATE_TOC_NAVIGATION = "STATE_TOC_NAVIGATION";

    private static final String STATE_TOC_ISSUE_ID = "STATE_TOC_ISSUE_ID";

    private static final String STATE_TOC_CONTENT_BUNDLE = "STATE_TOC_CONTENT_BUNDLE";

    private static final String STATE_ISSUE_STATE_CHANGED = "STATE_ISSUE_STATE_CHANGED";

    private static final String STATE_ISSUE_STATE = "STATE_ISSUE_STATE";

    /**
     * Duration in milliseconds of the slide animations in openContent and hideIssueInfo.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * While the issue is in one of these states, updateState keeps the download entry and the TOC
     * shown, and onKioskChanged does not schedule a TOC load from the preview.
     */
    private static final EnumSet<IssueState> processingStates = EnumSet
            .of(IssueState.DOWNLOADING, IssueState.DOWNLOAD_QUEUED, IssueState.POST_PROCESSING);

    /**
     * Holds the TOC loading work started by loadToc and onKioskChanged. It is cleared in
     * onDestroyView, so pending results are dropped once the views are gone.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject IssueContentManager issueContentManager;

    @Inject KioskPurchasesManager purchasesManager;

    @Inject KioskContext kioskContext;

    @Inject ConnectivityService connectivityService;

    @Inject ContentManager contentManager;

    @Inject PurpleKioskManager kioskManager;

    /**
     * Set in onCreate from the arguments and matched against the shelf in onKioskChanged.
     */
    private String issueId;

    protected IssuePreviewAdapter tocAdapter;

    protected LinearLayoutManager layoutManager;

    protected PreviewAnimator previewAnimator;

    /**
     * Kept from onCreate because the TOC is restored only later, in onKioskChanged. A non-null
     * value also suppresses TOC-opened tracking in openContent, so a recreated screen is not
     * counted twice.
     */
    Bundle savedState;

    /**
     * Set once a download event concerns the issue or its preview. It makes onSaveInstanceState
     * save the live state from IssueContentManager instead of the adapter's state. It also lets
     * updateState keep the list visible after a cancelled download.
     */
    private boolean issueStateChanged;

    /**
     * Read from kioskContext in onActivityCreated; every tracking call checks it for null first.
     */
    KioskTrackingService trackingService;

    @Nullable
    private ProgressBar progressBar;

    @Nullable
    private RecyclerView recyclerView;

    /**
     * Null until onKioskChanged finds the issue on the shelf; updateState, onIssueSelected and
     * onNodeSelected dereference it, and onDownloadStateChanged ignores events until it is set.
     */
    Issue issue;

    @Nullable
    private KioskIssueInfoView issueInfoView;

    /**
     * touchDownX and touchDownY hold the last pointer position. On each move, totalMovement adds
     * the x and y distance since that position, and touchSlop is the platform's tap threshold it
     * is compared against.
     */
    private float touchDownX;

    private float touchDownY;

    private float touchSlop;

    private float totalMovement;

    @Nullable
    private Snackbar snackbar;

    @Nullable
    private View issueInfoContainer;

    @Nullable
    private View placeholderPageInfo;

    /**
     * The slide started by openContent. onViewDestroy cancels it so that its end action is
     * skipped.
     */
    @Nullable
    private ViewPropertyAnimator pendingAnimator;

    /**
     * Creates a new instance of a {@link KioskIssuePreviewFragment}
     *
     * @param issueId
     *         the id of the issue which should be previewed
     *
     * @return a new instance
     */
    public static KioskIssuePreviewFragment newInstance(final String issueId) {
        final KioskIssuePreviewFragment fragment = new KioskIssuePreviewFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_ISSUE_ID, issueId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        issueId = getArguments().getString(ARG_ISSUE_ID);
        this.savedState = savedInstanceState;
        // Without a saved state, the adapter starts as UNAVAILABLE.
        IssueState issueState = IssueState.UNAVAILABLE;
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ISSUE_STATE)) {
            // The state is restored by ordinal, matching what onSaveInstanceState writes, so
            // IssueState must keep the same constant order between save and restore.
            // STATE_ISSUE_STATE_CHANGED is always written alongside it.
            issueState = IssueState.values()[savedInstanceState.getInt(STATE_ISSUE_STATE)];
            issueStateChanged = savedInstanceState.getBoolean(STATE_ISSUE_STATE_CHANGED);
        }
        tocAdapter = new IssuePreviewAdapter(getContext(), issueState, ResultAction.create(this));
        tocAdapter.setListener(this);
        // Registered for download events here and removed in onDestroy, so events keep arriving
        // while the view is recreated. onDownloadStateChanged ignores them until issue is set.
        issueContentManager.addListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.fragment_kiosk_issue_preview, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both the root and the list report touches to onTouch, which closes the screen on a tap.
        view.setOnTouchListener(this);
        progressBar = (ProgressBar) ViewUtils.findView(view, AppResources.IdIds.progress);
        final Resources resources = getResources();
        final boolean landscape = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // In landscape the TOC scrolls sideways beside the info panel; in portrait it scrolls down
        // below it.
        final int orientation = landscape ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL;
        layoutManager = new LinearLayoutManager(getContext(), orientation, false);
        recyclerView = (RecyclerView) ViewUtils.findView(view, AppResources.IdIds.recycler_issue_preview);
        // Hidden until updateState decides the TOC is visible.
        recyclerView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        a.a.a.a.a_2 itemAnimator;
        if (landscape) {
            itemAnimator = new a.a.a.a.c();
        } else {
            itemAnimator = new a.a.a.a.b();
        }
        itemAnimator.a(500L);
        recyclerView.setItemAnimator(itemAnimator);

        issueInfoView = (KioskIssueInfoView) ViewUtils.findView(view, AppResources.IdIds.kiosk_issue_info);
        issueInfoView.setClickable(true);
        a(issueInfoView);

        recyclerView.setOnTouchListener(this);
        // A density-scaled pixel distance, compared against totalMovement in onTouch.
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        issueInfoContainer = view.findViewById(AppResources.IdIds.container_issue_info);
        // Stays hidden, with the progress bar showing, until onKioskChanged has an issue to
        // display.
        issueInfoContainer.setVisibility(View.GONE);
        placeholderPageInfo = view.findViewById(AppResources.IdIds.placeholder_page_info);

        // In landscape, the root's top and bottom padding is grown once so the info panel keeps
        // the width-to-height ratio in issueRatio. While the available ratio is narrower than
        // issueRatio and the top padding still equals the side margin, padding is added and
        // another layout is posted. The next pass sees the changed padding, marks the panel ready
        // for its transition and removes this listener.
        if (landscape) {
            final View placeholderPageInfo = this.placeholderPageInfo;
            final KioskIssueInfoView issueInfoView = this.issueInfoView;
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(
                        final View v, final int left, final int top, final int right, final int bottom,
                        final int oldLeft, final int oldTop, final int oldRight, final int oldBottom
                ) {
                    final int marginStart = resources
                            .getDimensionPixelSize(AppResources.DimenIds.fragment_kiosk_issue_preview_recycler_start_margin);
                    final int marginSide = resources
                            .getDimensionPixelSize(AppResources.DimenIds.fragment_kiosk_issue_preview_recycler_side_margin);
                    final float limitWidth = right - left - v.getPaddingLeft() - v.getPaddingRight();
                    final float limitHeight = bottom - top - v.getPaddingTop() - v
                            .getPaddingBottom() - placeholderPageInfo.getHeight();
                    // A zero or negative height skips this pass and leaves the listener in place
                    // for the next layout.
                    if (limitHeight > 0) {
                        final float issueRatio = 2.4324324F;
                        final float limitRatio = limitWidth / limitHeight;
                        if ((issueRatio > limitRatio) && (v.getPaddingTop() == marginSide)) {
                            // Example: limitWidth 1200, limitHeight 600 and marginStart 100 give
                            // limitRatio 2.0, which is below issueRatio. The padding is then (600
                            // - 1100 / 2.4324324) / 2 = (600 - 452.2) / 2, about 73 pixels added
                            // at top and bottom.
                            final int padding = (int) (
                                    (limitHeight - ((limitWidth - marginStart) / issueRatio)) / 2);
                            view.setPadding(view.getPaddingLeft(), marginSide + padding, view.getPaddingRight(),
                                    marginSide + padding);
                            // The new padding takes effect only after another layout, which is
                            // posted rather than requested inside this callback.
                            view.post(LayoutRequest.create(view));
                        } else {
                            // Example: an area of 1800 by 600 gives limitRatio 3.0, already wider
                            // than issueRatio, so no padding is added.
                            issueInfoView.markTransitionReady(true);
                            view.removeOnLayoutChangeListener(this);
                        }
                    }
                }
            });
        } else {
            // Portrait needs no padding adjustment, so the panel is ready for its transition at
            // once.
            issueInfoView.markTransitionReady(true);
        }
        // Built only after the info view is found, because PreviewAnimator looks up its child
        // views in its constructor.
        previewAnimator = new PreviewAnimator(issueInfoView);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter created in onCreate survives view recreation, so it is attached to each new
        // list.
        recyclerView.setAdapter(tocAdapter);
        connectivityService.addListener(this);
        // Shows or dismisses the offline snackbar to match the connection at this moment.
        updateConnectivityState();
        trackingService = kioskContext.getTrackingService();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shelf callbacks such as onKioskChanged arrive only between onStart and onStop.
        kioskManager.addListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // issue stays null until onKioskChanged has run, and that method displays the issue
        // itself. This branch re-displays it after onPause released the info view.
        if (issueInfoView != null && issue != null) {
            issueInfoView.displayIssue(issue, this, KioskIssueInfoView.DisplayMode.PREVIEW);
        }
    }

    @Override
    public void onPause() {
        if (issueInfoView != null) {
            issueInfoView.release();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // Paired with addListener in onStart.
        kioskManager.removeListener(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Drops pending TOC loads whose results would touch the destroyed views.
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    protected void onSaveState(final Bundle out) {
    }

    @Override
    protected void onViewDestroy() {
        // Detaches the adapter, layout manager, item animator and touch listeners, then nulls
        // every view field. onViewCreated sets them again.
        final View view = getView();
        if (view != null) {
            view.setOnTouchListener(null);
        }
        if (pendingAnimator != null) {
            // Cancelling makes the CancelTrackingListener in openContent skip its end action.
            pendingAnimator.cancel();
            pendingAnimator = null;
        }
        this.layoutManager = null;
        if (this.recyclerView != null) {
            this.recyclerView.setAdapter(null);
            this.recyclerView.setLayoutManager(null);
            this.recyclerView.setItemAnimator(null);
            this.recyclerView.setOnTouchListener(null);
            this.recyclerView = null;
        }
        if (this.issueInfoView != null) {
            this.issueInfoView.release();
            this.issueInfoView = null;
        }
        this.issueInfoContainer = null;
        this.placeholderPageInfo = null;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each part is written only when present. onKioskChanged restores the TOC only if both the
        // navigation and the issue id were saved.
        Navigation navigation = tocAdapter.getNavigation();
        if (navigation != null) {
            outState.putParcelable(STATE_TOC_NAVIGATION, navigation);
        }
        Publication publication = tocAdapter.getIssue();
        if (publication != null) {
            outState.putString(STATE_TOC_ISSUE_ID, publication.getId());
        }
        ContentBundle contentBundle = tocAdapter.getBundle();
        if (contentBundle != null) {
            outState.putParcelable(STATE_TOC_CONTENT_BUNDLE, contentBundle);
        }
        // The changed flag is always written, so onCreate can read it together with the state.
        outState.putBoolean(STATE_ISSUE_STATE_CHANGED, issueStateChanged);
        // After a download event, the manager's live state for the adapter's download issue is
        // saved; otherwise the adapter's current state is saved.
        if (issueStateChanged) {
            outState.putInt(STATE_ISSUE_STATE, issueContentManager.getIssueState(tocAdapter.getDownloadIssue()).ordinal());
        } else {
            outState.putInt(STATE_ISSUE_STATE, tocAdapter.getIssueState().ordinal());
        }
    }

    @Override
    public void onDestroy() {
        issueContentManager.removeListener(this);
        // The adapter outlives the views, so its storytelling resources are freed only when the
        // fragment itself is destroyed.
        tocAdapter.releaseStorytelling();
        connectivityService.removeListener(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        return null;
    }

    @Override
    public void onClick(final View view) {
        // Clears the adapter listener before leaving, as onTouch does for a tap.
        tocAdapter.setListener(null);
        getActivity().supportFinishAfterTransition();
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        // A gesture counts as a tap when the summed movement from down to up stays below
        // touchSlop. Returning false leaves the events to the views' own handling, so the list
        // still scrolls.
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts from zero movement.
                totalMovement = 0;
                touchDownX = x;
                touchDownY = y;
                break;
            case MotionEvent.ACTION_UP:
                totalMovement += Math.abs(touchDownX - x) + Math.abs(touchDownY - y);
                // Example: with touchSlop 24, moves of 8 and 6 pixels and a 4 pixel change at
                // release total 18, which is below 24, so the preview closes. A 100 pixel scroll
                // does not close it.
                if (totalMovement < touchSlop) {
                    tocAdapter.setListener(null);
                    getActivity().supportFinishAfterTransition();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the x plus y distance since the previous event and moves the reference
                // point, so back-and-forth motion still counts toward the total.
                totalMovement += Math.abs(touchDownX - x) + Math.abs(touchDownY - y);
                touchDownX = x;
                touchDownY = y;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onIssueSelected(final Publication publication) {
        // Does nothing while offline. noProcessing holds unless the preview is processing while
        // the full issue is current. noIssueProcessing holds unless the issue is processing while
        // the preview is current. Otherwise the request is only logged.
        if (connectivityService.isConnected()) {
            // Uses issue without a null check, so onKioskChanged must already have set it.
            PreviewIssue previewIssue = issue.getPreviewIssue();
            IssueState previewState = issueContentManager.getIssueState(previewIssue);
            IssueState issueState = issueContentManager.getIssueState(issue);
            boolean noProcessing = !processingStates.contains(previewState) || !issueContentManager.isIssueCurrent(issue);
            boolean noIssueProcessing = !processingStates.contains(issueState) || !issueContentManager
                    .isIssueCurrent(issue.getPreviewIssue());
            if (noProcessing && noIssueProcessing) {
                issueContentManager.download(publication);
            } else {
                logger.warn("onTocDownloadRequested for issue state: {}, preview state: {}", issueState, previewState);
            }
        }
    }

    @Override
    public void onNodeSelected(final NavigationNode node) {
        // Only a node whose target URL matches content in the loaded bundle opens anything. The
        // page index of that content becomes the start page.
        final String targetUrl = node.getTargetUrl();
        if (targetUrl != null) {
            final ContentBundle bundle = tocAdapter.getBundle();
            if (bundle != null) {
                final Content content = bundle.getIndex().findContentByTargetUrl(targetUrl);
                if (content != null) {
                    boolean channelPurchase = purchasesManager.canPurchase(issue);
                    // Opens the preview package when the adapter shows preview content, and the
                    // full issue otherwise.
                    Publication target = tocAdapter.getIssue() instanceof PreviewIssue ? issue.getPreviewIssue() : issue;
                    Bundle channelArguments = KioskPublicationUtils
                            .createBundle(target, content.getPageIndex(), channelPurchase);
                    channelArguments.putBundle("EXTRA_CONTENT_METADATA",
                            KioskPublicationUtils.createIssueBundle(target));
                    kioskContext.openContent(target.getUniqueId(), target.getVersion(), target
                            .getDisplayName(), channelArguments);
                    // Preview openings are tracked against the parent issue, and full-issue
                    // openings against the issue itself.
                    if (trackingService != null) {
                        if (target instanceof PreviewIssue) {
                            trackingService.trackNavigationEvent(new IssuePreviewOpenedEvent(((PreviewIssue) target).getIssue()));
                        } else if (target instanceof Issue) {
                            trackingService.trackNavigationEvent(new IssuePreviewOpenedEvent(target));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClose() {
        // Marks the adapter's issue as failed and shows the no-connection dialog as a child of
        // this fragment.
        tocAdapter.setIssueState(IssueState.DOWNLOAD_FAILED);
        NoConnectionDialogFragment.newInstance().show(getChildFragmentManager(), NoConnectionDialogFragment.TAG);
    }

    @Override
    public void onDownloadProgress(final ContentPackage contentPackage, final int progressPercentage,
                                   final long bytesPerSecond, final long remainingSeconds) {
        // not used
    }

    @Override
    public void onPostProcessingProgress(final ContentPackage contentPackage, final int progressPercentage,
                                         final long unpackedBytes, final long totalBytes) {
        // not used
    }

    @Override
    public void onDownloadStateChanged(final ContentPackage contentPackage, final DownloadState oldState,
                                       final DownloadState newState, final Object tag) {
        // Events that arrive before onKioskChanged has found the issue are ignored.
        if (issue == null) {
            return;
        }
        PreviewIssue previewIssue = issue.getPreviewIssue();
        final String contentId = contentPackage.getId();
        // A finished download of either the issue or its preview reloads the TOC from that package
        // without delay. A newly queued download of the issue replaces the adapter's download
        // entry.
        if (newState == DownloadState.FINISHED) {
            if (issue.getUniqueId().equals(contentId)) {
                loadToc(issue, false);
            } else if ((previewIssue != null) && previewIssue.getUniqueId().equals(contentId)) {
                loadToc(previewIssue, false);
            }
        } else if ((newState == DownloadState.QUEUED) && issue.getUniqueId().equals(contentId)) {
            tocAdapter.replaceDownloadIssue(issue);
        }
        // && binds before ||, so the condition reads "the preview matches, or the issue matches".
        // Either case later affects updateState and onSaveInstanceState.
        if ((previewIssue != null) && previewIssue.getUniqueId().equals(contentId) || issue.getUniqueId()
                .equals(contentId)) {
            issueStateChanged = true;
        }
    }

    @Override
    public void onContentDeleted(final String contentId) {

    }

    @Override
    public void onContentVersionDeleted(final String contentId, final int contentVersion) {

    }

    @Override
    public void onNetworkChanged(final NetworkType networkType) {
        // The snackbar is dismissed on every network change, whatever the network type.
        dismissOfflineSnackbar();
    }

    @Override
    public void onNetworkLost() {
        showOfflineSnackbar();
    }

    @Override
    public void onSyncStarted() {
    }

    @Override
    public void onSyncFinished() {
    }

    @Override
    public void onError(final KioskManager.ErrorType type, Exception e, final Shelf issuesShelf) {
    }

    @Override
    public void onKioskUnavailable() {
    }

    @Override
    public void onKioskChanged(@Nonnull final Shelf shelf) {
        // Runs on each shelf change, so the issue is looked up again and redisplayed each time.
        // The cast assumes the shelf entry for this id is an Issue, and a missing id closes the
        // screen.
        issue = (Issue) KioskPublicationUtils.findIssueById(shelf, issueId);
        if (issue == null) {
            logger.warn("Issue with id {} not available, exiting preview", issueId);
            getActivity().supportFinishAfterTransition();
        } else {
            this.issueInfoView.displayIssue(issue, this, KioskIssueInfoView.DisplayMode.PREVIEW);
            progressBar.setVisibility(View.GONE);
            issueInfoContainer.setVisibility(View.VISIBLE);
            final boolean previewAvailable = issueContentManager.isIssueCurrent(issue.getPreviewIssue());
            final boolean issueAvailable = issueContentManager.isIssueCurrent(issue);
            final IssueState state = issueContentManager.getIssueState(issue);
            boolean isProcessing = processingStates.contains(state);
            // A saved TOC is restored only when both its navigation and its issue id were saved. A
            // missing content bundle comes back from getParcelable as null.
            if ((savedState != null) && savedState.containsKey(STATE_TOC_NAVIGATION) && savedState
                    .containsKey(STATE_TOC_ISSUE_ID)) {
                final Publication publicationState = KioskPublicationUtils
                        .findIssueById(shelf, savedState.getString(STATE_TOC_ISSUE_ID));
                final Navigation navigation = savedState.getParcelable(STATE_TOC_NAVIGATION);
                final ContentBundle bundle = savedState.getParcelable(STATE_TOC_CONTENT_BUNDLE);
                // The content directory is resolved on Schedulers.io() and the result is applied on
                // the main thread.
                subscriptions.add(Single.fromCallable(LoadTocCallable.create(this, publicationState))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(ShowBundleAction.create(this, publicationState, navigation, bundle)));
            } else if (issueAvailable || (previewAvailable && !isProcessing)) {
                this.issueInfoView.setPendingTransitionListener(
                        InfoViewListener.create(this, previewAvailable));
            }
            // Runs in every branch that has an issue, so visibility matches the current state even
            // before any TOC arrives.
            updateState();
        }
    }

    @Override
    public void onCategorySelectionNeeded() {
    }

    /**
     * Reads the publication's content bundle, file and navigation on Schedulers.io() and delivers
     * them on the main thread. A delay of true waits 1000 milliseconds first; false waits none. A
     * non-empty navigation is shown through openContent. An empty or missing navigation, or any
     * error, clears the adapter and reruns updateState. The work is added to subscriptions, so
     * onDestroyView cancels it.
     */
    final void loadToc(final Publication publication, final boolean delay) {
        subscriptions.add(Observable.fromCallable(LoadIssueCallable.create(this, publication))
                                .flatMap(ResultMapFunc.getInstance())
                                .map(PairMapFunc.getInstance())
                                .toSingle()
                                .delay(delay ? 1000L : 0L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleSubscriber<Pair<Pair<ContentBundle, File>, Navigation>>() {
                                    @Override
                                    public void onSuccess(final Pair<Pair<ContentBundle, File>, Navigation> pair) {
                                        final ContentBundle bundle = pair.first.first;
                                        final Navigation navigation = pair.second;
                                        if ((navigation != null) && !navigation.getNavigationNodes().isEmpty()) {
                                            openContent(bundle, navigation, publication, pair.first.second);
                                        } else {
                                            logger.warn("No toc for content");
                                            tocAdapter.clearContent();
                                            updateState();
                                        }
                                    }

                                    @Override
                                    public void onError(final Throwable error) {
                                        logger.warn("No toc for content: {}", error);
                                        tocAdapter.clearContent();
                                        updateState();
                                    }
                                }));
    }

    /**
     * Derives the view state from the issue and the adapter, and requires issue to be non-null.
     * The list is shown when a current package has a TOC, or when a preview exists that is not
     * current while the issue is not current or is processing. It is also shown when an issue
     * without preview can be bought and is not current, while processing, or after a cancelled
     * download.
     */
    void updateState() {
        final IssueState state = issueContentManager.getIssueState(issue);
        final boolean hasPreview = issue.getPreviewIssue() != null;
        final boolean previewAvailable = issueContentManager.isIssueCurrent(issue.getPreviewIssue());
        final boolean issueAvailable = issueContentManager.isIssueCurrent(issue);
        final boolean isProcessing = processingStates.contains(state);
        final boolean isDownloadRequired = (state == IssueState.UNAVAILABLE) || (state == IssueState.OUTDATED);
        final boolean hasToc = (tocAdapter.getNavigation() != null) && !tocAdapter.getNavigation().getNavigationNodes()
                .isEmpty();
        final boolean anyAvailable = previewAvailable || issueAvailable;
        final boolean hasAccess = anyAvailable && hasToc;
        final boolean purchaseVisible = purchasesManager.canPurchase(issue) && !issue.isComingSoon();
        final boolean previewVisible = hasPreview && !previewAvailable && (!issueAvailable || isProcessing);
        // && binds before ||, so isProcessing alone makes the issue visible, regardless of preview
        // or purchase.
        final boolean issueVisible = !hasPreview && purchaseVisible && !issueAvailable || isProcessing;
        // Example: after a cancelled download, issueStateChanged is true and the state is
        // DOWNLOAD_CANCELLED. The list stays visible, its content is cleared, and the full issue
        // is offered for download again.
        final boolean cancelledAndVisible = issueStateChanged && state == IssueState.DOWNLOAD_CANCELLED;
        final boolean isTocVisible = hasAccess || previewVisible || issueVisible || cancelledAndVisible;
        final int orientation = getResources().getConfiguration().orientation;
        if (isTocVisible) {
            // Attaching hooks the animator to scrolling and to the next layout of the info view,
            // which builds the animators.
            previewAnimator.attachRecycler(recyclerView);
            recyclerView.setVisibility(View.VISIBLE);
            ViewUtils.setGravity(issueInfoContainer.getLayoutParams(), Gravity.NO_GRAVITY);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                placeholderPageInfo.setVisibility(View.VISIBLE);
            }
            issueInfoView.requestLayout();
        } else {
            previewAnimator.detachRecycler(recyclerView);
            // Without a visible TOC, the info panel is centered again, with an animation if the
            // list was showing.
            hideIssueInfo(orientation);
        }
        if (!anyAvailable || cancelledAndVisible) {
            tocAdapter.clearContent();
        }
        // Example: an issue with a preview, in state UNAVAILABLE and not current, offers the
        // preview for download. The preview stays offered even once it is current, because only
        // issueAvailable is checked here.
        if (hasPreview && !issueAvailable && isDownloadRequired && !cancelledAndVisible) {
            tocAdapter.setDownloadIssue(issue.getPreviewIssue());
        } else if (purchaseVisible && !anyAvailable || isProcessing || cancelledAndVisible) {
            tocAdapter.setDownloadIssue(issue);
        } else {
            tocAdapter.clearDownloadIssue();
        }
    }

    /**
     * Slides the info container to the parent's start padding (left in landscape, top in portrait)
     * over ANIMATION_DURATION. The adapter is filled and updateState rerun only when the slide
     * ends uncancelled with the fragment still added. The translation is then reset to zero after
     * updateState has changed the container's layout gravity.
     */
    void openContent(final ContentBundle bundle, final Navigation navigation,
                     final Publication publication, final File file) {
        final View container = issueInfoContainer;
        final ViewPropertyAnimator animation;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final View parent = (View) container.getParent();
            final int parentStart = parent.getPaddingLeft();
            // Example: a container left of 400 and a parent padding of 32 give translationX -368,
            // which brings the container's left edge to the padding.
            animation = container.animate().translationX(-(container.getLeft() - parentStart));
        } else {
            final View parent = (View) container.getParent();
            final int parentTop = parent.getPaddingTop();
            animation = container.animate().translationY(-(container.getTop() - parentTop));
        }
        animation.setListener(new CancelTrackingListener() {
            @Override
            public void onAnimationEnd(final Animator animator) {
                super.onAnimationEnd(animator);
                if (isAdded() && !isCancelled()) {
                    if ((savedState == null) && (trackingService != null)) {
                        if (publication instanceof PreviewIssue) {
                            trackingService.trackNavigationEvent(new IssuePreviewTocOpenedEvent(
                                    ((PreviewIssue) publication).getIssue()));
                        } else if (publication instanceof Issue) {
                            trackingService.trackNavigationEvent(new IssueTocOpenedEvent(publication));
                        }
                    }
                    tocAdapter.setContent(publication, navigation, bundle, file);
                    updateState();
                    container.setTranslationX(0);
                    container.setTranslationY(0);
                }
            }
        }).setDuration(ANIMATION_DURATION);
        pendingAnimator = animation;
        pendingAnimator.start();
    }

    /**
     * Centers the info container again. If the list was visible, the container first slides to the
     * middle of the parent over ANIMATION_DURATION, and the list is hidden when the slide ends.
     * Otherwise the same final state is applied at once.
     */
    private void hideIssueInfo(final int orientation) {
        if (recyclerView.getVisibility() != View.GONE) {
            final View container = issueInfoContainer;
            final RecyclerView recycler = recyclerView;
            final View placeholder = placeholderPageInfo;
            final KioskIssueInfoView issueInfo = this.issueInfoView;
            final ViewPropertyAnimator animation;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                final View parent = (View) container.getParent();
                final int parentStart = parent.getPaddingLeft();
                // Example: a parent width of 1000, a container of 400 and a start padding of 40
                // give translationX (1000 - 400 - 40) / 2 = 280.
                final int translationX = (parent.getWidth() - container.getWidth() - parentStart) / 2;
                animation = container.animate().translationX(translationX);
            } else {
                final View parent = (View) container.getParent();
                final int parentTop = parent.getPaddingTop();
                final int translationY = (parent.getHeight() - container.getHeight() - parentTop) / 2;
                animation = container.animate().translationY(translationY);
            }
            animation.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animator) {
                    super.onAnimationEnd(animator);
                    // The views were captured in locals, so the end action still reaches them
                    // after their fields are nulled. isAdded stops it from changing them once the
                    // fragment is gone.
                    if (isAdded()) {
                        recycler.setVisibility(View.GONE);
                        ViewUtils.setGravity(container.getLayoutParams(), Gravity.CENTER);
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            placeholder.setVisibility(View.VISIBLE);
                        }
                        issueInfo.requestLayout();
                        container.setTranslationX(0);
                        container.setTranslationY(0);
                    }
                }
            }).setDuration(ANIMATION_DURATION).start();
        } else {
            recyclerView.setVisibility(View.GONE);
            ViewUtils.setGravity(issueInfoContainer.getLayoutParams(), Gravity.CENTER);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                placeholderPageInfo.setVisibility(View.VISIBLE);
            }
            issueInfoView.requestLayout();
        }
    }

    private void updateConnectivityState() {
        if (connectivityService.isConnected()) {
            dismissOfflineSnackbar();
        } else {
            showOfflineSnackbar();
        }
    }

    private void dismissOfflineSnackbar() {
        if ((snackbar != null) && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    private void showOfflineSnackbar() {
        // Nothing is shown while the fragment has no view.
        final View view = getView();
        if (view != null) {
            // Each call makes a new indefinite snackbar and keeps only the latest one in the
            // field, which is the one dismissOfflineSnackbar acts on.
            snackbar = Snackbar.make(view, AppResources.StringIds.dialog_offline_title, Snackbar.LENGTH_INDEFINITE);
            final View snackbarView = snackbar.getView();
            final Context context = getContext();
            snackbarView.setBackgroundColor(
                    ContextCompat.getColor(context, AppResources.ColorIds.kiosk_no_connection_overlay_background_color));
            final TextView textView = (TextView) ViewUtils.findView(snackbarView, AppResources.IdIds.snackbar_text);
            textView.setTextColor(
                    ContextCompat.getColor(context, AppResources.ColorIds.kiosk_no_connection_overlay_text_color));
            snackbar.show();
        }
    }

    /**
     * Scrubs a set of 1000 millisecond animators by hand instead of running them. Each scroll, and
     * the first info-view layout after attachRecycler, sets their play time from how far the first
     * list item covers the info panel. In landscape it also fades the page-info parts of items
     * that pass under the panel.
     */
    private static class PreviewAnimator extends RecyclerView.OnScrollListener implements View.OnLayoutChangeListener {

        public static final LinearInterpolator interpolator = new LinearInterpolator();

        private final KioskIssueInfoView issueInfoView;

        private final View buttonsContainer;

        private final View thumbContainer;

        private final View titleView;

        private final View descriptionView;

        private final View ratioContainer;

        /**
         * Every animator built in animateOnLayout; updateAnimationProgress sets all of them to the
         * same play time.
         */
        private final List<ValueAnimator> animators;

        /**
         * Set by attachRecycler and cleared by detachRecycler.
         */
        @Nullable
        private RecyclerView attachedRecycler;

        PreviewAnimator(final KioskIssueInfoView issueInfoView) {
            this.issueInfoView = issueInfoView;
            this.buttonsContainer = issueInfoView.findViewById(AppResources.IdIds.container_buttons);
            this.thumbContainer = issueInfoView.findViewById(AppResources.IdIds.container_issue_thumb);
            this.titleView = issueInfoView.findViewById(AppResources.IdIds.txt_issue_title);
            this.descriptionView = issueInfoView.findViewById(AppResources.IdIds.txt_issue_description);
            this.ratioContainer = issueInfoView.findViewById(AppResources.IdIds.container_ratio);
            animators = new ArrayList<>(10);
        }

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateAnimationProgress(recyclerView);
        }

        @Override
        public void onLayoutChange(
                final View v, final int left, final int top, final int right, final int bottom, final int oldLeft,
                final int oldTop, final int oldRight, final int oldBottom
        ) {
            // Removed at once, so the animators are built only on the first layout after an
            // attach. updateAnimationProgress then places them at the current scroll position.
            v.removeOnLayoutChangeListener(this);
            animateOnLayout(v);
            updateAnimationProgress(attachedRecycler);
        }

        public void attachRecycler(final RecyclerView recyclerView) {
            // updateAnimationProgress reads positions from a LinearLayoutManager, so any other
            // layout manager is rejected.
            if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                throw new IllegalArgumentException("Unsupported layout manager");
            }
            attachedRecycler = recyclerView;
            // Scroll events update the progress, while the layout listener builds the animators on
            // the info view's next layout.
            attachedRecycler.addOnScrollListener(this);
            issueInfoView.addOnLayoutChangeListener(this);
        }

        public void detachRecycler(final RecyclerView recyclerView) {
            if (attachedRecycler != null) {
                attachedRecycler.removeOnScrollListener(this);
            }
            issueInfoView.removeOnLayoutChangeListener(this);
            attachedRecycler = null;
        }

        /**
         * Builds the animators from the info view's measured sizes. In portrait the panel moves up
         * by half its height, the thumbnail shrinks toward its top-left corner and fades, the
         * description fades, and the title and buttons move to three quarters of the panel height.
         * In landscape the panel moves left by half its width while the thumbnail and description
         * fade.
         */
        private void animateOnLayout(final View recyclerView) {
            final boolean portrait = recyclerView.getContext().getResources()
                                             .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (portrait) {
                final int height = issueInfoView.getMeasuredHeight();
                final float distance = height / 2;
                final int buttonsHeiht = buttonsContainer.getMeasuredHeight();
                final int infoViewPadding = ratioContainer.getPaddingTop();
                // Example: a panel height of 800, with buttons 80 high at top 500 and padding 20,
                // gives translationY = (600 - 40) - 520 = 40. This centers the buttons at 600.
                final float translationY = (height * 0.75f - buttonsHeiht / 2f) - (buttonsContainer
                        .getTop() + infoViewPadding);
                final int titleTop = titleView.getTop();
                final float titleTranslationY =
                        (height * 0.75f - titleView.getMeasuredHeight() / 2f) - (titleTop + infoViewPadding);
                addAnimator(ObjectAnimator.ofFloat(issueInfoView, View.TRANSLATION_Y, 0, -distance));
                addAnimator(ObjectAnimator.ofFloat(issueInfoView, View.TRANSLATION_Y, 0, -distance));
                addAnimator(ObjectAnimator.ofFloat(issueInfoView, View.TRANSLATION_Y, 0, -distance));
                addAnimator(ObjectAnimator.ofFloat(buttonsContainer, View.TRANSLATION_Y, 0, translationY));
                addAnimator(ObjectAnimator.ofFloat(thumbContainer, View.TRANSLATION_Y, 0, distance));
                addAnimator(ObjectAnimator.ofFloat(thumbContainer, View.SCALE_X, 1, 0));
                addAnimator(ObjectAnimator.ofFloat(thumbContainer, View.SCALE_Y, 1, 0));
                addAnimator(ObjectAnimator.ofFloat(thumbContainer, View.ALPHA, 1, 0));
                addAnimator(ObjectAnimator.ofFloat(titleView, View.TRANSLATION_Y, 0, titleTranslationY));
                addAnimator(ObjectAnimator.ofFloat(titleView, View.TRANSLATION_X, 0, -titleView.getLeft()));
                addAnimator(ObjectAnimator.ofFloat(descriptionView, View.TRANSLATION_Y, 0, distance));
                addAnimator(ObjectAnimator.ofFloat(descriptionView, View.TRANSLATION_X, 0, -descriptionView.getLeft()));
                addAnimator(ObjectAnimator.ofFloat(descriptionView, View.ALPHA, 1, 0));
                // The pivot sits at the top-left corner, so scaling toward 0 collapses the
                // thumbnail there.
                thumbContainer.setPivotX(0);
                thumbContainer.setPivotY(0);
            } else {
                final float translationX = issueInfoView.getMeasuredWidth() / 2f;
                addAnimator(ObjectAnimator.ofFloat(issueInfoView, View.TRANSLATION_X, 0, -translationX));
                addAnimator(ObjectAnimator.ofFloat(thumbContainer, View.ALPHA, 1, 0));
                addAnimator(ObjectAnimator.ofFloat(descriptionView, View.ALPHA, 1, 0));
                addAnimator(ObjectAnimator.ofFloat(thumbContainer, View.TRANSLATION_X, 0, translationX));
            }
        }

        private void addAnimator(final ValueAnimator animator) {
            // All animators share one 1000 millisecond length, the scale onto which
            // updateAnimationProgress maps the scroll position.
            animator.setDuration(1000L);
            animator.setInterpolator(interpolator);
            animators.add(animator);
        }

        /**
         * While item 0 is visible, its bottom edge (portrait) or right edge (landscape), clamped
         * between half and the full panel size, sets the push. Once item 0 has scrolled off, push
         * is fixed at half the size, which is the fully animated end.
         */
        private void updateAnimationProgress(final RecyclerView recyclerView) {
            final int orientation = recyclerView.getContext().getResources().getConfiguration().orientation;
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                final int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                final int infoSize = getAnimationSize();
                final int halfInfoSize = infoSize / 2;
                final int infoOffset = getAnimationOffset();

                //if the first item is visible. we have to calculate the available width and push up the animation,
                //otherwise the animation would be stuck in the middle
                final int targetOffset;
                if (firstVisiblePosition == 0) {
                    final View child = recyclerView.getChildAt(0);
                    // An item 0 reported as visible must have a child view; otherwise an
                    // AssertionError is thrown.
                    if (child == null) {
                        throw new AssertionError("Should never happen");
                    }
                    final int push = Math.max(halfInfoSize,
                                              Math.min(infoSize, orientation == Configuration.ORIENTATION_PORTRAIT
                                                                 ? child.getBottom()
                                                                 : child.getRight()));
                    targetOffset = infoOffset + push;
                } else {
                    targetOffset = infoOffset + halfInfoSize;
                }
                // Example: infoSize 800 gives halfInfoSize 400. With item 0 scrolled off, the push
                // is 400, so playTime = (800 - 400) / 400 * 1000 = 1000, the end. An item 0 bottom
                // of 800 gives 0, the start, and a bottom of 600 gives 500.
                final long playTime = (long) ((infoSize - (targetOffset - infoOffset)) / (float) halfInfoSize * 1000);
                for (final ValueAnimator animator : animators) {
                    if (animator != null) {
                        animator.setCurrentPlayTime(playTime);
                    }
                }
                // In landscape, items between the first visible and the first fully visible have
                // their page info hidden, and items after it have it shown. The first fully
                // visible item fades in as it leaves the panel's right edge.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    final int clipIndex = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    final int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    for (int i = firstVisiblePosition; i < lastVisiblePosition + 1; i++) {
                        // Item 0 is skipped, and nothing changes when no item is fully visible,
                        // since clipIndex is then -1.
                        if ((i > 0) && (clipIndex >= 0)) {
                            final View itemView = linearLayoutManager.findViewByPosition(i);
                            if (itemView != null) {
                                final View pageInfo = itemView.findViewById(AppResources.IdIds.container_page_info);
                                if (pageInfo != null) {
                                    if (i < clipIndex) {
                                        pageInfo.setAlpha(0);
                                    } else if (i > clipIndex) {
                                        pageInfo.setAlpha(1);
                                    }
                                }
                            }
                        }
                    }
                    if ((clipIndex > 0) || (firstVisiblePosition > 0)) {
                        final View itemView = linearLayoutManager.findViewByPosition(clipIndex);
                        if (itemView != null) {
                            final int left = itemView.getLeft() + 1;
                            final float right = (issueInfoView.getRight()) + issueInfoView.getTranslationX();
                            final View pageInfo = itemView.findViewById(AppResources.IdIds.container_page_info);
                            if (left < right) {
                                // Example: a panel right plus translation of 500, an item left of
                                // 401 after the +1 and a halfInfoSize of 400 give alpha = 1 -
                                // 99/400, about 0.75.
                                final float alpha = 1 - ((right - left) / halfInfoSize);
                                pageInfo.setAlpha(alpha);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Portrait animates along the height and landscape along the width, matching the list's
         * scroll direction.
         */
        private int getAnimationSize() {
            return issueInfoView.getContext().getResources().getConfiguration().orientation == Configuration
                    .ORIENTATION_PORTRAIT ? issueInfoView.getMeasuredHeight() : issueInfoView.getMeasuredWidth();
        }

        /**
         * The panel's top or left edge, the start point from which targetOffset is measured.
         */
        private int getAnimationOffset() {
            return issueInfoView.getContext().getResources().getConfiguration().orientation == Configuration
                    .ORIENTATION_PORTRAIT ? issueInfoView.getTop() : issueInfoView.getLeft();
        }

    }

}
