/*
 * Shows one kiosk issue as a card with cover, title, templated description, download progress,
 * ribbon, and a control/delete button pair, and turns taps into open, download, pause, update,
 * purchase, subscribe or delete actions. displayIssue binds an issue and registers the view with
 * the purchases, content and connectivity services and the event bus; release removes those
 * registrations and clears the issue. The injected fields must be filled before displayIssue,
 * which uses them at once. Most callbacks from those sources lead to updateUi, which reads the
 * issue's IssueState from issueContentManager and derives the progress bar, ribbon, button
 * visibility, label, colours, enabled flag and button layout animation from it.
 * markTransitionReady waits for a layout signal and a data signal, the latter sent by the
 * thumbnail load in PREVIEW mode, before starting the postponed enter transition.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.LoggingSubscriber;
import com.raltalor.purple.android.commons.NetworkListener;
import com.raltalor.purple.android.commons.NetworkType;
import com.raltalor.purple.android.commons.ui.ImageLoaderOptions;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.ui.ColorUtils2;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.content.ContentException;
import com.raltalor.purple.android.content.ContentManagerListener;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.DownloadIOException;
import com.raltalor.purple.android.content.DownloadState;
import com.raltalor.purple.android.content.InsufficientSpaceException;
import com.raltalor.purple.android.content.PostProcessingException;
import com.raltalor.purple.android.content.StorageIOException;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.IssueState;
import com.raltalor.purple.android.kiosk.KioskActivity;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.analytics.events.IssueOpenedEvent;
import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceStrategy;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.network.Entitlement;
import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewActivity;
import com.raltalor.purple.android.kiosk.purple.purchase.EntitlementPurchaseFlow;
import com.squareup.otto.Subscribe;

import de.psdev.asyncotto.EventBus;

import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The view itself implements the lifecycle, click, network, content and purchase callback
 * interfaces, so the same instance is passed to every registration and every removal.
 */
public class KioskIssueInfoView extends PercentRelativeLayout implements Application.ActivityLifecycleCallbacks, View.OnClickListener, NetworkListener, ContentManagerListener, KioskPurchasesManager.PurchaseCallback, KioskPurchasesManager.PurchaseUiListener {

    /**
     * Shared by all instances and built lazily by initImageOptions. It is volatile so that the
     * double-checked lock there publishes a fully built object to other threads.
     */
    static volatile DisplayImageOptions imageOptions = null;
    private static final Logger LOG = LoggerFactory.getLogger(KioskIssueInfoView.class);
    /**
     * States in which deleteIssue offers the delete dialog, checked for both the issue and its
     * preview. animateButtons shows the delete layout for exactly these four states.
     */
    private static final EnumSet<IssueState> deletableStates = EnumSet.of(IssueState.CURRENT, IssueState.OUTDATED, IssueState.DOWNLOAD_CANCELLED, IssueState.DOWNLOAD_FAILED);
    /**
     * States of the preview issue that disable the control button in updateButtonEnabled.
     */
    private static final EnumSet<IssueState> downloadingStates = EnumSet.of(IssueState.DOWNLOADING, IssueState.POST_PROCESSING);
    /**
     * Stateless Property instances shared by all views as ObjectAnimator targets. Each set writes
     * a LayoutParams field and requests layout.
     */
    private static final WidthProperty widthProperty = new WidthProperty();
    private static final RightMarginProperty rightMarginProperty = new RightMarginProperty();

    /**
     * Each child view below is looked up in onFinishInflate and stays null when the inflated
     * layout has no view with that id, which is why most uses check for null first.
     */
    @Nullable
    private View subscribeButton;

    @Nullable
    private Button controlButton;

    @Nullable
    private ImageButton deleteButton;

    @Nullable
    ImageView thumbnailView;

    @Nullable
    private TextView titleView;

    @Nullable
    private TextView publicationNameView;

    @Nullable
    TextView descriptionView;

    @Nullable
    private ProgressBar progressBar;

    /**
     * The running download-progress animation, or null. animateProgress replaces it, and its end
     * listener clears it only while it is still the current one.
     */
    @Nullable
    ObjectAnimator progressAnimator;

    @Nullable
    private LinearLayout buttonsContainer;

    public enum DisplayMode {

        /**
         * KIOSK makes the whole card clickable to open the preview. SINGLE_ISSUE changes the
         * channel and OUTDATED behaviour of the control button. PURCHASE and PURCHASE_SUBSCRIPTION
         * change button visibility and the purchase path. PREVIEW makes the thumbnail load signal
         * the enter transition and sends purchases back as an activity result.
         */
        KIOSK, PURCHASE, PURCHASE_SUBSCRIPTION, SINGLE_ISSUE, PREVIEW;

    }

    // @formatter:off

    @Inject
    PurpleKioskManager kioskManager;

    @Inject
    ConnectivityService connectivityService;

    @Inject
    IssueContentManager issueContentManager;

    @Inject
    PurpleManagerRequestUrlBuilder urlBuilder;

    @Inject
    KioskConfigurationManager configurationManager;

    @Inject
    KioskPurchasesManager purchasesManager;

    @Inject
    ActionUrlManager actionUrlManager;

    @Inject
    EventBus eventBus;

    @Inject
    KioskFragmentFactory fragmentFactory;

    @Inject
    EntitlementManager entitlementManager;

    // @formatter:on

    @Inject
    KioskContext kioskContext;

    /**
     * The issue currently bound; null before displayIssue and after release. updateUi checks for
     * null, while the click and state handlers expect a bound issue.
     */
    Issue issue;

    /**
     * Optional gate for downloads and updates. When it is set and shouldConfirm returns true, the
     * action runnable is handed to it instead of being posted directly.
     */
    private DownloadConfirmationCallback confirmationCallback;

    private DisplayMode displayMode;

    /**
     * Holds the description and thumbnail-URL subscriptions. It is cleared on each displayIssue
     * and in release, so results for a previously bound issue are not delivered to the views.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Created once per view. eventBusRegistered records whether it is currently registered, so
     * repeated displayIssue calls register it only once.
     */
    private final IssueDeletedSubscriber eventBusSubscriber = new IssueDeletedSubscriber(this);

    /**
     * Moves the buttons to the layout with the delete button: the control shrinks to
     * expandedControlWidth, and the delete button grows to its minimum width and gains the right
     * margin.
     */
    private AnimatorSet deleteLayoutAnimator;

    /**
     * Returns the buttons to the layout where the control fills the container and the delete
     * button has zero width and margin.
     */
    private AnimatorSet normalLayoutAnimator;

    /**
     * The last set started, compared by identity so that a repeated request for the same layout
     * does nothing. release sets it to null, so the next update starts an animator again.
     */
    private AnimatorSet currentAnimator;

    /**
     * The six animators of both sets in a fixed order that resetAnimatorValues indexes by
     * position: 0 to 2 belong to the delete layout and 3 to 5 to the normal layout.
     */
    private List<ObjectAnimator> layoutAnimators;

    /**
     * The pixel sizes below are captured once in prepareAnimators and reapplied to the animators
     * by resetAnimatorValues before every start.
     */
    private int buttonsMarginRight;

    private int deleteButtonMinWidth;

    private int containerWidth;

    private int expandedControlWidth;
    private ImageView ribbonImage;
    private TextView ribbonText;
    private View thumbnailContainer;
    /**
     * Set by markTransitionReady with true and false respectively. Neither flag is ever set back
     * to false.
     */
    private boolean layoutReady;
    private boolean dataReady;
    private boolean eventBusRegistered;

    /**
     * Compiled on first use inside getFormattedDescription and reused for every later issue bound
     * to this view.
     */
    com.samskivert.mustache.Template descriptionTemplate;

    @Nullable
    PendingTransitionListener transitionListener;

    /**
     * Kept up to date by the lifecycle callbacks for this view's own activity. Download error
     * dialogs are shown only while it is false.
     */
    private boolean activityPaused;

    /**
     * Supplies the child fragment manager for every dialog this view shows, so the dialog methods
     * require displayIssue to have set it.
     */
    @Nullable
    private Fragment parentFragment;

    public KioskIssueInfoView(Context context) {
        this(context, null);
    }

    public KioskIssueInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the shared image options exist before any thumbnail is
     * loaded.
     */
    public KioskIssueInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initImageOptions();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Missing ids leave the matching field null. Listeners, tinting and progress colouring are
        // applied only to the views that were found.
        this.thumbnailView = (ImageView) ViewUtils.findView(this, AppResources.IdIds.img_issue_thumb);
        this.titleView = (TextView) ViewUtils.findView(this, AppResources.IdIds.txt_issue_title);
        this.publicationNameView = (TextView) ViewUtils.findView(this, AppResources.IdIds.txt_issue_publication_name);
        this.descriptionView = (TextView) ViewUtils.findView(this, AppResources.IdIds.txt_issue_description);

        this.controlButton = (Button) ViewUtils.findView(this, AppResources.IdIds.btn_issue_control);
        this.subscribeButton = ViewUtils.findView(this, AppResources.IdIds.btn_issue_subscribe);

        if (this.controlButton != null) {
            this.controlButton.setOnClickListener(this);
        }

        if (this.subscribeButton != null) {
            this.subscribeButton.setOnClickListener(this);
        }

        this.deleteButton = (ImageButton) ViewUtils.findView(this, AppResources.IdIds.btn_delete_issue);

        if (this.deleteButton != null) {
            this.deleteButton.setOnClickListener(this);
            // The delete icon is replaced by the drawable returned from tinting it with the
            // btn_delete_issue_icon colour resource.
            final Drawable drawable = ColorUtils2.tintDrawableWithColorList(getContext(), this.deleteButton.getDrawable(), AppResources.ColorIds.btn_delete_issue_icon);
            this.deleteButton.setImageDrawable(drawable);
        }

        this.progressBar = (ProgressBar) ViewUtils.findView(this, AppResources.IdIds.progress_download);

        if (this.progressBar != null) {
            KioskPublicationUtils.applyKioskProgressColor(this.progressBar);
        }

        this.buttonsContainer = (LinearLayout) ViewUtils.findView(this, AppResources.IdIds.container_buttons);

        // The cover container is the shared element of the preview transition and carries the
        // transition name set in displayIssue.
        this.thumbnailContainer = ViewUtils.findView(this, AppResources.IdIds.container_issue_thumb);

        this.ribbonImage = (ImageView) ViewUtils.findView(this, AppResources.IdIds.img_issue_ribbon);
        this.ribbonText = (TextView) ViewUtils.findView(this, AppResources.IdIds.txt_issue_ribbon);

        // Fires for the first layout only, because the listener removes itself. prepareAnimators
        // needs the container's measured width, which is only known after layout.
        // IssueInfoRefreshRunnable is then posted so it runs after this layout pass.
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                removeOnLayoutChangeListener(this);
                KioskIssueInfoView.this.prepareAnimators();
                post(IssueInfoRefreshRunnable.create(KioskIssueInfoView.this));
            }
        });
    }

    @Override
    public void onDownloadProgress(ContentPackage contentPackage, int percent, long bytesPerSecond, long remainingSeconds) {
        // Download progress animates over 1000 ms and post-processing progress over 100 ms. The
        // true and false flags passed to MiscUtils.percentOffset separate the two phases, and
        // updateProgressBar uses the same flags when it resets the bar.
        animateProgress(contentPackage, MiscUtils.percentOffset(percent, true), 1000);
    }

    @Override
    public void onPostProcessingProgress(ContentPackage contentPackage, int percent, long current, long total) {
        animateProgress(contentPackage, MiscUtils.percentOffset(percent, false), 100);
    }

    @Override
    public void onDownloadStateChanged(ContentPackage contentPackage, DownloadState oldState, DownloadState newState, Object result) {
        // Events for any other package are ignored; the issue's own unique id and its preview's
        // unique id both count as this card.
        String packageId = contentPackage.getId();
        PreviewIssue previewIssue = issue.getPreviewIssue();
        boolean hasPreview = previewIssue != null;
        if (packageId.equals(issue.getUniqueId()) || (hasPreview && packageId.equals(previewIssue.getUniqueId()))) {
            // The full refresh runs first, and the bar is then set for the new state, so these
            // settings override what updateProgressBar just did.
            refreshUi();
            if (this.progressBar != null) {
                switch (newState) {
                    case IN_PROGRESS:
                        this.progressBar.setVisibility(View.VISIBLE);
                        this.progressBar.setIndeterminate(false);
                        break;
                    case FAILED:
                        this.progressBar.setVisibility(View.INVISIBLE);
                        this.progressBar.setIndeterminate(false);
                        // Dialogs appear only while the host fragment is resumed and the activity
                        // is not paused, because committing a DialogFragment after the state has
                        // been saved throws. The bar is hidden either way.
                        if (!activityPaused && parentFragment != null && parentFragment.isResumed()) {
                            FragmentManager childFragmentManager = parentFragment.getChildFragmentManager();
                            // The cause of a ContentException picks the dialog: insufficient
                            // space, missing file, download or storage I/O error, or an unknown
                            // error for anything else.
                            if (result instanceof ContentException) {
                                Throwable contentExceptionCause = ((ContentException) result).getCause();
                                if (contentExceptionCause instanceof InsufficientSpaceException) {
                                    LOG.debug("Not enough space to download: {}", contentExceptionCause.toString());
                                    DialogFragment fragment = NotEnoughSpaceErrorDialogFragment.newInstance((InsufficientSpaceException) contentExceptionCause, false);
                                    fragment.show(childFragmentManager, NotEnoughSpaceErrorDialogFragment.TAG);
                                } else if (contentExceptionCause instanceof FileNotFoundException) {
                                    DialogFragment fragment = PackageFileNotFoundErrorDialogFragment.newInstance(contentPackage);
                                    fragment.show(childFragmentManager, PackageFileNotFoundErrorDialogFragment.TAG);
                                } else if (contentExceptionCause instanceof DownloadIOException || contentExceptionCause instanceof StorageIOException) {
                                    // For an I/O failure under an EntitlementPurchaseFlow, the
                                    // login is re-verified on the io scheduler, with errors
                                    // replaced through KioskIssueInfoErrorMapper. Other flows show
                                    // the purchase dialog with the current mode and
                                    // hasPurchasableContent.
                                    if (purchasesManager.getPurchaseFlow(issue) instanceof EntitlementPurchaseFlow) {
                                        entitlementManager.verifyLogin().subscribeOn(Schedulers.io()).onErrorResumeNext(KioskIssueInfoErrorMapper.getInstance()).subscribe();
                                    } else {
                                        final boolean hasPurchasableContent = hasPurchasableContent();
                                        DialogFragment fragment = IssuePurchaseDialogFragment.newInstance(issue, isPurchaseMode(), hasPurchasableContent);
                                        fragment.show(childFragmentManager, IssuePurchaseDialogFragment.TAG);
                                    }
                                } else {
                                    DialogFragment fragment = UnknownDownloadErrorDialogFragment.newInstance();
                                    fragment.show(childFragmentManager, UnknownDownloadErrorDialogFragment.TAG);
                                }
                            } else if (result instanceof PostProcessingException) {
                                Throwable throwable = ((PostProcessingException) result).getCause();
                                if (throwable instanceof InsufficientSpaceException) {
                                    LOG.debug("Not enough space to extract: {}", throwable.toString());
                                    DialogFragment fragment = NotEnoughSpaceErrorDialogFragment.newInstance((InsufficientSpaceException) throwable, true);
                                    fragment.show(childFragmentManager, NotEnoughSpaceErrorDialogFragment.TAG);
                                } else {
                                    LOG.warn("Error during extraction");
                                    DialogFragment fragment = PackageExtractionErrorDialogFragment.newInstance();
                                    fragment.show(childFragmentManager, PackageExtractionErrorDialogFragment.TAG);
                                }
                            }
                        }
                        break;
                    case CANCELED:
                        this.progressBar.setVisibility(View.INVISIBLE);
                        this.progressBar.setIndeterminate(false);
                        break;
                    case POST_PROCESSING:
                        this.progressBar.setVisibility(View.VISIBLE);
                        this.progressBar.setIndeterminate(false);
                        break;
                    // FINISHED only hides the bar. Its progress value is reset by
                    // updateProgressBar on the next refresh.
                    case FINISHED:
                        this.progressBar.setIndeterminate(false);
                        this.progressBar.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Deletions refresh this card through IssueDeletedEvent on the event bus, which
     * handleIssueDeleted handles.
     */
    @Override
    public void onContentDeleted(String contentId) {
        // do nothing
    }

    @Override
    public void onContentVersionDeleted(String contentId, int version) {
        // do nothing
    }

    /**
     * Refreshes only when the purchased entity is an Issue equal to the bound one.
     */
    @Override
    public void onPurchased(IssueEntity publication) {
        if (publication instanceof Issue && publication.equals(this.issue)) {
            refreshUi();
        }
    }

    /**
     * A restore of any Issue instance re-enables the control button; the label and colours are not
     * recomputed here.
     */
    @Override
    public void onRestored(IssueEntity publication) {
        if (publication instanceof Issue) {
            this.controlButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The id decides the action: the card itself (clickable only in KIOSK mode), the control
        // button, the delete button, or the subscribe button.
        final int id = v.getId();
        final boolean paid = this.issue.isPaid();
        if (id == AppResources.IdIds.kiosk_issue_info) {
            if (getContext() instanceof Activity) {
                Activity context = (Activity) getContext();

                // Opens the preview activity with the cover container as a shared element, under
                // the transition name set in displayIssue. The activity is started for a result
                // with request code 10.
                Intent intent = KioskIssuePreviewActivity.createIntent(getContext(), this.issue);

                View coverThumb = this.thumbnailContainer;
                String transitionName = ViewCompat.getTransitionName(coverThumb);
                Pair<View, String> sharedElement = new Pair<View, String>(coverThumb, transitionName);
                List<Pair<View, String>> sharedElements = new ArrayList<Pair<View, String>>();
                sharedElements.add(sharedElement);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = context.getWindow();
                    View decor = window.getDecorView();

                    View appBar = decor.findViewById(AppResources.IdIds.toolbar);

                    // an app bar scrolled fully out of sight is hidden before the transition
                    View parent = (View) appBar.getParent();
                    // Example: a parent 200 px tall at y = -200 gives 200 >= 200, so it counts as
                    // fully scrolled away; at y = -150 it does not, and the app bar is left alone.
                    if (-parent.getY() >= parent.getHeight()) {
                        appBar.post(KioskIssueInfoViewRunnable.create(appBar));
                    }

                    // The status bar and navigation bar backgrounds join the shared elements,
                    // which keeps them out of the window's content transition. Either view can be
                    // missing, hence the null checks.
                    View statusBar = decor.findViewById(android.R.id.statusBarBackground);
                    if (statusBar != null) {
                        Pair<View, String> pair = new Pair<View, String>(statusBar, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME);
                        sharedElements.add(pair);
                    }

                    View navigationBar = decor.findViewById(android.R.id.navigationBarBackground);
                    if (navigationBar != null) {
                        Pair<View, String> pair = new Pair<>(navigationBar, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME);
                        sharedElements.add(pair);
                    }
                }

                // The array needs an unchecked cast because Java cannot create an array of a
                // generic type directly.
                Pair<View, String>[] sharedElementsArray = (Pair<View, String>[]) new Pair<?, ?>[sharedElements.size()];
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, sharedElements.toArray(sharedElementsArray));
                ActivityCompat.startActivityForResult(context, intent, 10, options.toBundle());
            }
        } else if (id == AppResources.IdIds.btn_issue_control) {
            IssueState issueState = issueContentManager.getIssueState(this.issue);
            // A publication whose channel property is "true" opens directly in every mode except
            // SINGLE_ISSUE, where the state-based actions below apply.
            if (this.issue.getPublication().hasProperty("channel", "true") && displayMode != DisplayMode.SINGLE_ISSUE) {
                openIssue();
            } else {
                switch (issueState) {
                    case UNAVAILABLE:
                    case DOWNLOAD_CANCELLED:
                    case DOWNLOAD_FAILED:
                        // For an issue with nothing usable, a paid issue whose canPurchase is
                        // false goes through purchaseIssue. Free issues, and paid ones with
                        // canPurchase true, start a download.
                        if (paid && !purchasesManager.canPurchase(this.issue)) {
                            purchaseIssue();
                        } else {
                            downloadIssue(v, this.issue);
                        }
                        break;
                    // The same button cancels a queued or running download.
                    case DOWNLOADING:
                    case DOWNLOAD_QUEUED:
                        cancelDownload(v);
                        break;
                    case OUTDATED:
                        // For OUTDATED, a paid issue with canPurchase false is opened as it is.
                        // Otherwise SINGLE_ISSUE updates directly, and other modes ask first
                        // through the update dialog.
                        boolean canPurchase = purchasesManager.canPurchase(issue);
                        boolean openIssue = issue.isPaid() && !canPurchase;
                        if (openIssue) {
                            openIssue();
                        } else if (displayMode == DisplayMode.SINGLE_ISSUE) {
                            updateIssue();
                        } else {
                            showUpdateDialog();
                        }
                        break;
                    case CURRENT:
                        openIssue();
                        break;
                    // POST_PROCESSING lands here and does nothing; updateButtonEnabled keeps the
                    // button disabled in that state.
                    default:
                        break;
                }
            }
        } else if (id == AppResources.IdIds.btn_delete_issue) {
            deleteIssue();
        } else if (id == AppResources.IdIds.btn_issue_subscribe) {
            Fragment fragment;
            // With the custom subscription UI enabled, the default fragment opens. Otherwise the
            // fragment for this issue's unique id opens with true as the second argument, while
            // purchaseIssue passes false.
            if (configurationManager.isSubscriptionCustomUiEnabled()) {
                fragment = this.fragmentFactory.createDefaultFragment();
            } else {
                fragment = this.fragmentFactory.createFragmentForUrl(this.issue.getUniqueId(), true);
            }
            this.kioskContext.openFragment(fragment);
        }
    }

    @Override
    public void onPurchaseFailed(String sku, BillingServiceStrategy.BillingListener.FailureReason reason) {
    }

    @Override
    public void onPurchaseCompleted(String sku, @Nullable Entitlement entitlement) {
        // These purchase events re-derive the whole card from the current state rather than
        // updating single views.
        refreshUi();
    }

    @Override
    public void onAuthRequired() {
        refreshUi();
    }

    @Override
    public void onLoading() {
        refreshUi();
    }

    @Override
    public void onCancelled() {
        // do nothing
    }

    @Override
    public void onDismissed() {
        // do nothing
    }

    @Override
    public void onReady() {
        refreshUi();
    }

    @Override
    public void onError() {
        // do nothing
    }

    @Override
    public void onRetry() {
        // do nothing
    }

    @Override
    public void onClose() {
        // Closing during a queued or running download cancels both the issue and its preview and
        // ends the progress animation at once. In any other state the card is only refreshed.
        IssueState issueState = issueContentManager.getIssueState(this.issue);
        switch (issueState) {
            case DOWNLOADING:
            case DOWNLOAD_QUEUED:
                this.issueContentManager.cancelDownload(this.issue);
                PreviewIssue previewIssue = this.issue.getPreviewIssue();
                this.issueContentManager.cancelDownload(previewIssue);
                if (this.progressAnimator != null) {
                    this.progressAnimator.end();
                }
                break;
            default:
                break;
        }
        refreshUi();
    }

    @Override
    public void onNetworkChanged(NetworkType newType) {
        // Connectivity matters because updateButtonEnabled disables every non-downloaded state
        // while offline.
        refreshUi();
    }

    @Override
    public void onNetworkLost() {
        refreshUi();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // do nothing
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // do nothing
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Callbacks arrive for every activity in the application, so only the one that is this
        // view's context is tracked. identityHashCode compares identity without calling any equals
        // override.
        if (System.identityHashCode(activity) == System.identityHashCode(getContext())) {
            activityPaused = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (System.identityHashCode(activity) == System.identityHashCode(getContext())) {
            activityPaused = true;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // do nothing
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // do nothing
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // do nothing
    }

    public void displayIssue(Issue issue, Fragment parentFragment) {
        // Unregistering first means repeated calls leave a single lifecycle registration. The
        // three-argument overload does not register, so activityPaused is only kept up to date for
        // views bound through this one.
        Application application = ((Application) getContext().getApplicationContext());
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
        displayIssue(issue, parentFragment, DisplayMode.KIOSK);
    }

    public void displayIssue(Issue issue, Fragment parentFragment, DisplayMode displayMode) {
        // In the layout editor, or with no issue, nothing is bound and the previous issue and
        // registrations stay as they were.
        if (isInEditMode() || issue == null) {
            LOG.warn("displayIssue called in edit mode or without issue");
            return;
        }
        // Identity, not equals: rebinding the same Issue object animates the buttons from where
        // they are, while a first or different issue jumps straight to the final layout.
        boolean issueIsIdentical = this.issue != null && (System.identityHashCode(issue) == System.identityHashCode(this.issue));
        // Pending description and thumbnail work for the previous issue is dropped before the new
        // issue is stored.
        this.subscriptions.clear();
        this.issue = issue;
        this.displayMode = displayMode;
        this.parentFragment = parentFragment;
        // Listeners are added on each call; release is what removes them.
        this.purchasesManager.addListener(this);
        this.issueContentManager.addListener(this);
        this.connectivityService.addListener(this);
        if (!this.eventBusRegistered) {
            // A failed registration is only logged, yet the flag is still set, so registration is
            // not attempted again until release clears it.
            try {
                final IssueDeletedSubscriber subscriber = this.eventBusSubscriber;
                this.eventBus.register(subscriber);
            } catch (Exception e) {
                LOG.debug("Cannot register to EventBus: {}", e.getMessage(), e);
            }
            this.eventBusRegistered = true;
        }
        // Only KIOSK mode sets the card's click listener; other modes leave any listener set
        // earlier in place.
        if (this.displayMode == DisplayMode.KIOSK) {
            setOnClickListener(this);
        }
        if (this.thumbnailContainer != null) {
            // Each transition name is formatted with the issue's id, so every issue gets its own
            // names. The cover container also keeps its name as its tag.
            String transitionName = getTransitionName(AppResources.StringIds.transition_name_issue_thumb_with_id, issue);
            this.thumbnailContainer.setTag(transitionName);
            ViewCompat.setTransitionName(this.thumbnailContainer, transitionName);
        }
        if (this.titleView != null) {
            String transitionName = getTransitionName(AppResources.StringIds.transition_name_issue_title, issue);
            ViewCompat.setTransitionName(this.titleView, transitionName);
        }
        if (this.controlButton != null) {
            String transitionName = getTransitionName(AppResources.StringIds.transition_name_issue_control, issue);
            ViewCompat.setTransitionName(this.controlButton, transitionName);
        }
        if (this.deleteButton != null) {
            String transitionName = getTransitionName(AppResources.StringIds.transition_name_issue_toc, issue);
            ViewCompat.setTransitionName(this.deleteButton, transitionName);
        }

        // Runs before the texts and images load, so the buttons match the issue state while the
        // description and cover are still pending.
        updateUi(issueIsIdentical);

        ViewUtils.setText(this.titleView, this.issue.getName());
        ViewUtils.setText(this.publicationNameView, this.issue.getPublication().getName());

        if (this.descriptionView != null) {
            // The description is built on the computation scheduler and set on the main thread.
            // The subscription is kept so a rebind or release can drop it.
            Single<CharSequence> template = getFormattedDescription().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).toSingle();
            this.subscriptions.add(template.subscribe(new LoggingSubscriber<CharSequence>() {
                @Override
                public void onSuccess(CharSequence text) {
                    KioskIssueInfoView.this.descriptionView.setText(text);
                }
            }));
            String transitionName = getTransitionName(AppResources.StringIds.transition_name_issue_pages, issue);
            ViewCompat.setTransitionName(this.descriptionView, transitionName);
        }

        final boolean paid = this.issue.isPaid();
        // Paid, purchasable issues are handed to purchasesManager.purchaseWithCallback with this
        // view as the callback.
        if (paid && this.issue.isPurchasable()) {
            purchasesManager.purchaseWithCallback(this.issue, KioskIssueInfoView.this);
        }

        if (this.thumbnailView != null) {
            final String thumbnailUrl = issue.getThumbnailUrl();
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                // KioskIssueInfoLoader produces the cover URL on the computation scheduler, and
                // the image loader then displays it on the main thread. Failure, success and
                // cancellation each report the thumbnail as finished, so any outcome of the image
                // load counts as done for a PREVIEW transition.
                Single<String> coverImageUrl = Observable.defer(KioskIssueInfoLoader.create(this, thumbnailUrl)).toSingle().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());

                this.subscriptions.add(coverImageUrl.subscribe(new LoggingSubscriber<String>() {
                    @Override
                    public void onSuccess(String url) {
                        KioskImageLoader.getInstance().displayImage(url, KioskIssueInfoView.this.thumbnailView, imageOptions, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                updateThumbnailFinished();
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                updateThumbnailFinished();
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                updateThumbnailFinished();
                            }
                        });
                    }
                }));
            } else {
                // With no URL, the fallback drawable is shown and the thumbnail is reported as
                // finished at once.
                this.thumbnailView.setImageResource(AppResources.DrawableIds.fallback);
                updateThumbnailFinished();
            }
        }
    }

    /**
     * Undoes displayIssue: cancels the pending image display and drops the listeners, the bus
     * registration, the subscriptions and the lifecycle callbacks. Setting currentAnimator to null
     * makes the next updateUi restart whichever layout animator applies. Because issue is cleared,
     * handlers that read it must not run before the next displayIssue.
     */
    public void release() {
        KioskImageLoader imageLoader = KioskImageLoader.getInstance();
        if (imageLoader != null && this.thumbnailView != null) {
            imageLoader.cancelDisplayTask(this.thumbnailView);
        }
        this.currentAnimator = null;
        this.issueContentManager.removeListener(this);
        this.purchasesManager.removeListener(this);
        this.connectivityService.removeListener(this);
        if (this.eventBusRegistered) {
            try {
                final IssueDeletedSubscriber subscriber = this.eventBusSubscriber;
                this.eventBus.unregister(subscriber);
            } catch (Exception e) {
                LOG.debug("Cannot unregister from EventBus: {}", e.getMessage(), e);
            }
            this.eventBusRegistered = false;
        }
        this.subscriptions.clear();
        Application application = ((Application) getContext().getApplicationContext());
        application.unregisterActivityLifecycleCallbacks(this);
        this.issue = null;
    }

    public DownloadConfirmationCallback getDownloadConfirmationCallback() {
        return this.confirmationCallback;
    }

    public void setDownloadConfirmationCallback(DownloadConfirmationCallback callback) {
        this.confirmationCallback = callback;
    }

    /**
     * Two separate signals, a layout pass (true) and data readiness (false), must both arrive in
     * any order. The transition then starts in a one-shot pre-draw listener, so the views have
     * their final positions when it captures them. The context must be a FragmentActivity for the
     * cast.
     */
    public void markTransitionReady(boolean isLayoutPass) {
        if (isLayoutPass) {
            this.layoutReady = true;
        } else {
            this.dataReady = true;
        }
        if (this.layoutReady && this.dataReady) {
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    ((FragmentActivity) getContext()).supportStartPostponedEnterTransition();
                    if (transitionListener != null) {
                        transitionListener.onReady();
                    }
                    return true;
                }
            });
        }
    }

    public void setPendingTransitionListener(@Nullable PendingTransitionListener transitionListener) {
        this.transitionListener = transitionListener;
    }

    protected void handleIssueDeleted(IssueDeletedEvent event) {
        // Compares the event's id with the issue's getId, the same id used in the transition
        // names, and refreshes with animation.
        if (event.getIssueId().equals(this.issue.getId())) {
            updateUi(true);
        }
    }

    protected boolean hasPurchasableContent() {
        // True as soon as entitlements, coupons or print subscriptions are enabled. Otherwise the
        // publication's subscriptions are filtered with the predicate from
        // KioskIssueInfoMapper.create, blocking the calling thread, and the result is true when at
        // least one passes.
        boolean entitled = configurationManager.isEntitlementEnabled() || configurationManager.isCouponsEnabled() || configurationManager.isPrintSubscriptionEnabled();
        // otherwise there must be a subscription that covers this issue
        return entitled || !Observable.from(issue.getPublication().getSubscriptions())
            .filter(KioskIssueInfoMapper.create(this))
            .toList().toBlocking().first().isEmpty();
    }

    void prepareAnimators() {
        // The sets are built once, and only when all three views exist. Later calls do nothing
        // because the sets already exist.
        boolean reset = this.buttonsContainer == null || this.controlButton == null || this.deleteButton == null;
        boolean prepared = this.deleteLayoutAnimator != null && this.normalLayoutAnimator != null;
        if (!reset && !prepared) {
            this.buttonsMarginRight = getResources().getDimensionPixelSize(AppResources.DimenIds.list_item_kiosk_buttons_margin_right);
            this.deleteButtonMinWidth = getResources().getDimensionPixelSize(AppResources.DimenIds.list_item_kiosk_delete_button_min_width);
            this.containerWidth = this.buttonsContainer.getWidth();
            // Example: a 600 px container, a 120 px delete button and a 16 px margin give 464 px
            // for the control button. The delete layout animates the control to 464, the delete
            // button to 120 and its margin to 16; the normal layout animates the control to 600
            // and the delete button's width and margin to 0.
            this.expandedControlWidth = this.containerWidth - this.deleteButtonMinWidth - this.buttonsMarginRight;

            ObjectAnimator controlButtonToDeleteButton = ObjectAnimator.ofInt(this.controlButton, widthProperty, expandedControlWidth);
            ObjectAnimator deleteToNormal = ObjectAnimator.ofInt(this.deleteButton, widthProperty, deleteButtonMinWidth);
            ObjectAnimator deleteMarginToNormal = ObjectAnimator.ofInt(this.deleteButton, rightMarginProperty, buttonsMarginRight);

            this.deleteLayoutAnimator = new AnimatorSet();
            this.deleteLayoutAnimator.playTogether(controlButtonToDeleteButton, deleteToNormal, deleteMarginToNormal);

            ObjectAnimator controlToNormal = ObjectAnimator.ofInt(this.controlButton, widthProperty, this.containerWidth);
            ObjectAnimator deleteToZero = ObjectAnimator.ofInt(this.deleteButton, widthProperty, 0);
            ObjectAnimator deleteMarginToZero = ObjectAnimator.ofInt(this.deleteButton, rightMarginProperty, 0);

            this.normalLayoutAnimator = new AnimatorSet();
            this.normalLayoutAnimator.playTogether(controlToNormal, deleteToZero, deleteMarginToZero);

            // The order matters: resetAnimatorValues addresses these animators by index.
            this.layoutAnimators = new ArrayList<>(6);
            this.layoutAnimators.add(controlButtonToDeleteButton);
            this.layoutAnimators.add(deleteToNormal);
            this.layoutAnimators.add(deleteMarginToNormal);
            this.layoutAnimators.add(controlToNormal);
            this.layoutAnimators.add(deleteToZero);
            this.layoutAnimators.add(deleteMarginToZero);
        }
    }

    /**
     * Gives each animator its single end value again before a set starts. With one value, an
     * ObjectAnimator reads its start from the property when it starts, so a transition that was
     * cancelled halfway continues from where the buttons stand.
     */
    private void resetAnimatorValues() {
        if (this.layoutAnimators != null && !this.layoutAnimators.isEmpty()) {
            this.layoutAnimators.get(0).setIntValues(this.expandedControlWidth);
            this.layoutAnimators.get(1).setIntValues(this.deleteButtonMinWidth);
            this.layoutAnimators.get(2).setIntValues(this.buttonsMarginRight);
            this.layoutAnimators.get(3).setIntValues(this.containerWidth);
            this.layoutAnimators.get(4).setIntValues(0);
            this.layoutAnimators.get(5).setIntValues(0);
        }
    }

    /**
     * Formats the string resource with the publication's getId as its only argument.
     */
    private String getTransitionName(@StringRes int transitionName, Publication publication) {
        return getFormattedString(transitionName, publication.getId());
    }

    private static void initImageOptions() {
        // Double-checked locking on the class: the outer check skips the lock once the options
        // exist, and the inner check stops two threads that both saw null from building them
        // twice. The fallback drawable covers empty URIs, failures and the loading phase.
        if (imageOptions == null) {
            synchronized (KioskIssueInfoView.class) {
                if (imageOptions == null) {
                    imageOptions = ImageLoaderOptions.createDisplayOptions().showImageForEmptyUri(AppResources.DrawableIds.fallback).showImageOnFail(AppResources.DrawableIds.fallback).showImageOnLoading(AppResources.DrawableIds.fallback).build();
                }
            }
        }
    }

    private void updateRibbon() {
        if (this.issue != null && this.ribbonText != null && this.ribbonImage != null) {
            // When an issue is both outdated and coming soon, the outdated colours and text win.
            final boolean issueOutdated = issueContentManager.getIssueState(KioskIssueInfoView.this.issue) == IssueState.OUTDATED;
            if (this.issue.isComingSoon() || issueOutdated) {
                final int ribbonBackgroundColor = issueOutdated ? AppResources.ColorIds.kiosk_ribbon_update_background_color : AppResources.ColorIds.kiosk_ribbon_coming_soon_background_color;
                final int ribbonTextColor = issueOutdated ? AppResources.ColorIds.kiosk_ribbon_update_text_color : AppResources.ColorIds.kiosk_ribbon_coming_soon_text_color;
                final int ribbonText = issueOutdated ? AppResources.StringIds.update_available : AppResources.StringIds.coming_soon;

                final int textColor = ContextCompat.getColor(getContext(), ribbonTextColor);

                // mutate gives this card its own drawable state, so tinting it does not recolour
                // other drawables loaded from the same resource.
                final Drawable ribbonDrawable = ColorUtils2.tintDrawableWithMode(getContext(), this.ribbonImage.getDrawable().mutate(), ribbonBackgroundColor, PorterDuff.Mode.MULTIPLY);
                this.ribbonImage.setImageDrawable(ribbonDrawable);
                this.ribbonText.setText(ribbonText);
                this.ribbonText.setTextColor(textColor);
                this.ribbonText.setVisibility(View.VISIBLE);
                this.ribbonImage.setVisibility(View.VISIBLE);
            } else {
                this.ribbonText.setVisibility(View.GONE);
                this.ribbonImage.setVisibility(View.GONE);
            }
        }
    }

    Observable<CharSequence> getFormattedDescription() {
        // fromCallable defers the template compilation, the map building and the HTML parsing to
        // the subscribing scheduler, the computation one in displayIssue.
        return Observable.fromCallable(() -> {
            // the template is compiled once and reused for every description
            if (descriptionTemplate == null) {
                String templateSource = MiscUtils.newlinesToBreaks(getString(AppResources.StringIds.kiosk_issue_description_template));
                // Every value passes through TemplateEscaper, and null or missing variables render
                // as empty strings instead of failing the template.
                descriptionTemplate = com.samskivert.mustache.Mustache.compiler().withEscaper(new TemplateEscaper()).nullValue("").defaultValue("").compile(templateSource);
            }
            Publication2 product = issue.getPublication();
            List<com.raltalor.purple.android.kiosk.purple.model.entity.Property> productProperties = product.getProperties();
            List<com.raltalor.purple.android.kiosk.purple.model.entity.Property> issueProperties = issue.getProperties();
            // The capacity covers both property lists plus the eight fixed keys.
            Map<String, Object> values = new HashMap<>(productProperties.size() + 8 + issueProperties.size());
            values.put("publication_id", product.getId());
            values.put("publication_name", product.getName());
            // Later puts overwrite earlier ones. Publication properties can replace publication_id
            // and publication_name, and issue properties can replace those and issue_id and
            // issue_name. The four keys set after the loops cannot be overridden.
            for (com.raltalor.purple.android.kiosk.purple.model.entity.Property property : productProperties) {
                values.put(property.getName(), property.getValue());
            }
            values.put("issue_id", issue.getIssueId());
            values.put("issue_name", issue.getName());
            for (com.raltalor.purple.android.kiosk.purple.model.entity.Property property : issueProperties) {
                values.put(property.getName(), property.getValue());
            }
            values.put("issue_content_length", KioskPublicationUtils.formatContentLength(issue));
            values.put("issue_number_of_pages", KioskPublicationUtils.getPagesText(getContext(), issue));
            // Medium date style in the device's default locale.
            values.put("issue_pub_date", DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(issue.getPublicationDate()));
            values.put("issue_description", issue.getDisplayDescription());
            return Html.fromHtml(descriptionTemplate.execute(values));
        });
    }

    private void animateProgress(ContentPackage contentPackage, final int progress, final long duration) {
        if (progressBar != null) {
            // Packages other than the issue or its preview are ignored.
            String packageId = contentPackage.getId();
            PreviewIssue previewIssue = issue.getPreviewIssue();
            boolean hasPreview = previewIssue != null;
            if (packageId.equals(issue.getUniqueId()) || (hasPreview && packageId.equals(previewIssue.getUniqueId()))) {
                this.progressBar.setVisibility(View.VISIBLE);
                this.progressBar.setIndeterminate(false);

                // Any running animation is cancelled first, so only one animator ever drives the
                // bar.
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                    progressAnimator = null;
                }

                // Progress animates only forward. Example: with the bar at 40, an update to 55
                // animates 40 to 55 over the duration, while an update to 30 is set at once.
                if (progress > progressBar.getProgress()) {
                    final ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", progress);
                    animator.setDuration(duration);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The field is cleared only if it still holds this animator, so a
                            // newer animator started in the meantime is not lost.
                            if (progressAnimator == animation) {
                                progressAnimator = null;
                            }
                        }
                    });
                    animator.start();
                    progressAnimator = animator;
                } else {
                    this.progressBar.setProgress(progress);
                }
            }
        }
    }

    private void refreshUi() {
        // Every event-driven refresh animates the buttons.
        updateUi(true);
    }

    void updateUi(boolean animate) {
        if (issue == null) {
            LOG.warn("updateUiAccordingToDownloadState for null Issue");
        } else {
            // Progress bar and ribbon come first. The control button's label, colours and enabled
            // flag are touched only when it is shown, while the subscribe button and the layout
            // animation are updated in every case.
            final IssueState issueState = this.issueContentManager.getIssueState(this.issue);
            updateProgressBar();
            updateRibbon();
            boolean visible = updateButtonVisibility(issueState);
            if (visible) {
                updateButtonText(issueState);
                updateButtonColors(issueState);
                updateButtonEnabled(issueState);
            }
            updateSubscribeButton();
            animateButtons(animate);
        }
    }

    private boolean updateButtonVisibility(IssueState issueState) {
        // Returns whether the control button's content should be refreshed, not only whether it is
        // visible.
        boolean visible = false;
        if (this.controlButton != null) {
            // SINGLE_ISSUE reports the button as visible without changing its visibility.
            if (this.displayMode == DisplayMode.SINGLE_ISSUE) {
                visible = true;
            } else if (displayMode == DisplayMode.PURCHASE_SUBSCRIPTION) {
                final boolean canPurchase = purchasesManager.canPurchase(issue);
                if (canPurchase) {
                    this.controlButton.setVisibility(View.VISIBLE);
                    visible = true;
                } else {
                    switch (issueState) {
                        case CURRENT:
                            this.controlButton.setVisibility(View.VISIBLE);
                            break;
                        case UNAVAILABLE:
                        case DOWNLOAD_FAILED:
                        case DOWNLOAD_CANCELLED:
                        case DOWNLOAD_QUEUED:
                        case DOWNLOADING:
                        case OUTDATED:
                        case POST_PROCESSING:
                            this.controlButton.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    visible = IssueState.CURRENT.equals(issueState);
                }
            } else if (displayMode == DisplayMode.PURCHASE && TextUtils.isEmpty(issue.getProductId()) && issueState == IssueState.UNAVAILABLE) {
                this.controlButton.setVisibility(View.GONE);
            } else {
                this.controlButton.setVisibility(View.VISIBLE);
                visible = true;
            }
        }
        return visible;
    }

    private void updateButtonText(IssueState issueState) {
        if (this.controlButton != null) {
            // Coming-soon issues show their label in every state.
            if (this.issue.isComingSoon()) {
                this.controlButton.setText(AppResources.StringIds.coming_soon);
            } else {
                final boolean open_issue = this.issue.getPublication().hasProperty("channel", "true");
                boolean canPurchase = purchasesManager.canPurchase(issue);
                final boolean paid = this.issue.isPaid();
                final boolean customPurchaseText = this.issue.isPriceAvailable();
                switch (issueState) {
                    case UNAVAILABLE:
                        // For UNAVAILABLE, channel publications outside SINGLE_ISSUE read as open.
                        // Paid issues with canPurchase false show the formatted price when one is
                        // available, or else the generic purchase label. Everything else reads as
                        // download, matching the action onClick picks.
                        if (open_issue && displayMode != DisplayMode.SINGLE_ISSUE) {
                            this.controlButton.setText(AppResources.StringIds.open_issue);
                        } else if (paid && !canPurchase) {
                            if (customPurchaseText) {
                                this.controlButton.setText(this.issue.getFormattedPrice());
                            } else {
                                this.controlButton.setText(AppResources.StringIds.purchase);
                            }
                        } else {
                            this.controlButton.setText(AppResources.StringIds.download);
                        }
                        break;
                    case CURRENT:
                        this.controlButton.setText(AppResources.StringIds.open_issue);
                        break;
                    case DOWNLOAD_CANCELLED:
                        this.controlButton.setText(AppResources.StringIds.resume);
                        break;
                    case DOWNLOAD_FAILED:
                        this.controlButton.setText(AppResources.StringIds.retry);
                        break;
                    case DOWNLOAD_QUEUED:
                        this.controlButton.setText(AppResources.StringIds.queued);
                        break;
                    case DOWNLOADING:
                        this.controlButton.setText(AppResources.StringIds.pause);
                        break;
                    case OUTDATED:
                        // Only SINGLE_ISSUE shows the update label; elsewhere an outdated issue
                        // reads as open, because onClick opens it or offers the update dialog.
                        if (this.displayMode == DisplayMode.SINGLE_ISSUE) {
                            this.controlButton.setText(AppResources.StringIds.issue_update);
                        } else {
                            this.controlButton.setText(AppResources.StringIds.open_issue);
                        }
                        break;
                    case POST_PROCESSING:
                        this.controlButton.setText(AppResources.StringIds.install);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void updateButtonColors(IssueState issueState) {
        if (this.controlButton != null) {
            // Coming-soon issues and every not-yet-downloaded state use the default kiosk style;
            // CURRENT and OUTDATED use the content-available style.
            if (this.issue.isComingSoon()) {
                this.controlButton.setTextColor(ContextCompat.getColorStateList(getContext(), AppResources.ColorIds.btn_kiosk_text_color));
                this.controlButton.setBackgroundResource(AppResources.DrawableIds.btn_kiosk);
            } else {
                switch (issueState) {
                    case CURRENT:
                    case OUTDATED:
                        this.controlButton.setTextColor(ContextCompat.getColorStateList(getContext(), AppResources.ColorIds.btn_kiosk_content_available_text_color));
                        this.controlButton.setBackgroundResource(AppResources.DrawableIds.btn_kiosk_content_available);
                        break;
                    case UNAVAILABLE:
                    case DOWNLOAD_CANCELLED:
                    case DOWNLOAD_FAILED:
                    case DOWNLOAD_QUEUED:
                    case DOWNLOADING:
                    case POST_PROCESSING:
                        this.controlButton.setTextColor(ContextCompat.getColorStateList(getContext(), AppResources.ColorIds.btn_kiosk_text_color));
                        this.controlButton.setBackgroundResource(AppResources.DrawableIds.btn_kiosk);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void updateButtonEnabled(IssueState issueState) {
        if (this.controlButton != null) {
            // Coming-soon issues are always disabled.
            if (this.issue.isComingSoon()) {
                this.controlButton.setEnabled(false);
            } else {
                final boolean connectionAvail = this.connectivityService.isConnected();
                PreviewIssue previewIssue = this.issue.getPreviewIssue();
                final boolean hasPreview = previewIssue != null;
                final IssueState previewIssueState = issueContentManager.getIssueState(previewIssue);
                // Downloaded states stay usable offline, POST_PROCESSING is always disabled, and
                // every other state needs a connection. A preview that is downloading or
                // post-processing disables the button in all but POST_PROCESSING. Example:
                // UNAVAILABLE and online with the preview DOWNLOADING gives false; CURRENT and
                // offline with no preview gives true.
                boolean previewDownloading = hasPreview && downloadingStates.contains(previewIssueState);
                boolean enabled;
                switch (issueState) {
                    case CURRENT:
                    case OUTDATED:
                        enabled = !previewDownloading;
                        break;
                    case POST_PROCESSING:
                        enabled = false;
                        break;
                    default:
                        enabled = !previewDownloading && connectionAvail;
                }
                this.controlButton.setEnabled(enabled);
            }
        }
    }

    private void updateSubscribeButton() {
        if (this.subscribeButton != null) {
            boolean customSubscriptionUi = this.configurationManager.isTeaserSubscriptionButtonEnabled();
            boolean haveSubscriptions = !this.issue.getPublication().getSubscriptions().isEmpty();
            boolean isPaid = issue.isPaid();
            boolean subscriptionButtonVisible = isPaid && !purchasesManager.canPurchase(issue);
            // The button shows only on tablets, with the teaser subscription button enabled, for a
            // publication with subscriptions, and for a paid issue whose canPurchase is false. Any
            // failed condition hides it with GONE.
            final boolean visible =
                customSubscriptionUi && MiscUtils.isTablet(getContext()) && haveSubscriptions && subscriptionButtonVisible;
            if (visible) {
                this.subscribeButton.setVisibility(View.VISIBLE);
            } else {
                this.subscribeButton.setVisibility(View.GONE);
            }
        }
    }

    private void updateProgressBar() {
        if (this.progressBar != null) {
            final IssueState issueState = this.issueContentManager.getIssueState(this.issue);
            // Each refresh resets the bar to its phase's zero value, and the bar is visible only
            // while downloading or post-processing. Live values then arrive through
            // animateProgress.
            switch (issueState) {
                case UNAVAILABLE:
                case DOWNLOAD_FAILED:
                case DOWNLOAD_CANCELLED:
                case DOWNLOAD_QUEUED:
                case OUTDATED:
                case CURRENT:
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.progressBar.setProgress(MiscUtils.percentOffset(0, true));
                    break;
                case DOWNLOADING:
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.progressBar.setProgress(MiscUtils.percentOffset(0, true));
                    this.progressBar.setIndeterminate(false);
                    break;
                case POST_PROCESSING:
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.progressBar.setProgress(MiscUtils.percentOffset(0, false));
                    this.progressBar.setIndeterminate(false);
                    break;
                default:
                    break;
            }
        }
    }

    private void animateButtons(boolean animate) {
        // Coming-soon issues, UNAVAILABLE and active downloads use the normal layout. The four
        // deletableStates get the delete layout.
        if (this.issue.isComingSoon()) {
            animateToNormalLayout(animate);
        } else {
            IssueState state = this.issueContentManager.getIssueState(this.issue);
            switch (state) {
                case UNAVAILABLE:
                case DOWNLOAD_QUEUED:
                case DOWNLOADING:
                case POST_PROCESSING:
                    animateToNormalLayout(animate);
                    break;
                case DOWNLOAD_FAILED:
                case DOWNLOAD_CANCELLED:
                case CURRENT:
                case OUTDATED:
                    animateToDeleteLayout(animate);
                    break;
                default:
                    break;
            }
        }
    }

    private void animateToDeleteLayout(boolean animate) {
        boolean allViewsAvailable = this.deleteButton != null && this.controlButton != null && this.buttonsContainer != null;
        boolean layoutAnimatorsAvailable = this.deleteLayoutAnimator != null && this.normalLayoutAnimator != null;
        // Skips when views or animators are missing, or when this set was the last one started.
        // The running set is cancelled first so the two sets do not drive the same properties at
        // once. With animate false, the set is started and ended immediately, which jumps to the
        // final sizes.
        boolean shouldAnimate = this.currentAnimator != this.deleteLayoutAnimator;
        if (allViewsAvailable && layoutAnimatorsAvailable && shouldAnimate) {
            if (this.currentAnimator != null) {
                this.currentAnimator.cancel();
            }
            resetAnimatorValues();
            this.currentAnimator = this.deleteLayoutAnimator;
            this.currentAnimator.start();
            if (!animate) {
                this.currentAnimator.end();
            }
        }
    }

    private void animateToNormalLayout(boolean animate) {
        boolean allViewsAvailable = this.deleteButton != null && this.controlButton != null && this.buttonsContainer != null;
        boolean layoutAnimatorsAvailable = this.deleteLayoutAnimator != null && this.normalLayoutAnimator != null;
        // Same steps as animateToDeleteLayout, aimed at the normal layout.
        boolean shouldAnimate = this.currentAnimator != this.normalLayoutAnimator;
        if (allViewsAvailable && layoutAnimatorsAvailable && shouldAnimate) {
            if (this.currentAnimator != null) {
                this.currentAnimator.cancel();
            }
            resetAnimatorValues();
            this.currentAnimator = this.normalLayoutAnimator;
            this.currentAnimator.start();
            if (!animate) {
                this.currentAnimator.end();
            }
        }
    }

    String getString(@StringRes int id) {
        // Package-visible so that the description lambda can load the template string.
        return getResources().getString(id);
    }

    private String getFormattedString(@StringRes int format, Object... args) {
        return getResources().getString(format, args);
    }

    private KioskActivity getKioskActivity() {
        if (!(getContext() instanceof KioskActivity)) {
            throw new IllegalStateException("This fragment can only be used in Activities which implement the KioskActivity interface.");
        }
        return (KioskActivity) getContext();
    }

    private void openIssue() {
        LOG.debug("onOpenIssueClicked[issue={}]", this.issue);
        Publication2 product = this.issue.getPublication();
        final boolean paid = this.issue.isPaid();
        final boolean canPurchase = purchasesManager.canPurchase(issue);
        final boolean isOpenIssue = product.hasProperty("channel", "true");
        // A channel publication that is paid with canPurchase false opens the default fragment.
        // Any other paid issue with canPurchase false shows the purchase dialog. Everything else
        // opens the content and, when a tracking service exists, records an IssueOpenedEvent.
        if (isOpenIssue && paid && !canPurchase) {
            Fragment fragment = this.fragmentFactory.createDefaultFragment();
            this.kioskContext.openFragment(fragment);
        } else if (paid && !canPurchase) {
            IssuePurchaseDialogFragment fragment = IssuePurchaseDialogFragment.newInstance(this.issue, isPurchaseMode());
            fragment.show(parentFragment.getChildFragmentManager(), IssuePurchaseDialogFragment.TAG);
        } else {
            openContent(this.issue, canPurchase, isOpenIssue);

            KioskTrackingService trackingService = this.kioskContext.getTrackingService();
            if (trackingService != null) {
                trackingService.trackNavigationEvent(new IssueOpenedEvent(this.issue));
            }
        }
    }

    private void openContent(Publication publication, boolean canPurchase, boolean isOpenIssue) {
        // The arguments are built from the publication and canPurchase, and channel content also
        // gets the ChannelContentPresenter extra. The content opens under the publication's unique
        // id at the latest version reported by issueContentManager.
        final Bundle arguments = KioskPublicationUtils.createBundle(publication, null, canPurchase);
        if (isOpenIssue) {
            arguments.putString("EXTRA_CONTENT_PRESENTER", "ChannelContentPresenter");
        }
        arguments.putBundle("EXTRA_CONTENT_METADATA", KioskPublicationUtils.createIssueBundle(publication));

        this.kioskContext.openContent(publication.getUniqueId(), issueContentManager.getLatestVersion(publication), publication.getDisplayName(), arguments);
    }

    private void cancelDownload(View v) {
        LOG.debug("onCancelIssueDownloadClicked[view={}, issue={}]", v, this.issue);

        // Both the issue and its preview are cancelled, and ending the progress animation settles
        // the bar at its target.
        this.issueContentManager.cancelDownload(this.issue);

        PreviewIssue previewIssue = this.issue.getPreviewIssue();
        this.issueContentManager.cancelDownload(previewIssue);
        if (this.progressAnimator != null) {
            progressAnimator.end();
        }

        // The control button is disabled after refreshUi, because the refresh could enable it
        // again; it stays disabled until a later state change refreshes it.
        refreshUi();
        if (this.controlButton != null) {
            this.controlButton.setEnabled(false);
        }
    }

    private void purchaseIssue() {
        LOG.debug("onPurchaseClicked[issue={}]", this.issue);

        boolean isPurchaseMode = isPurchaseMode();
        boolean purchasableContent = hasPurchasableContent();
        // Outside the purchase modes, when purchasable content exists, the user is sent to a
        // purchase screen. In PREVIEW mode this happens by finishing the activity with result 11
        // and a SHOW_PURCHASE_SCREEN intent carrying both issue ids. In other modes the fragment
        // created for the issue's unique id is opened. Otherwise the purchase flow is launched for
        // the issue's product id, with the context cast to an Activity.
        if (!isPurchaseMode && purchasableContent) {
            if (displayMode == DisplayMode.PREVIEW) {
                if (getContext() instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity) getContext();
                    Intent data = new Intent();
                    data.setAction("SHOW_PURCHASE_SCREEN");
                    data.putExtra("EXTRA_ISSUE_CONTENT_ID", this.issue.getUniqueId());
                    data.putExtra("EXTRA_ISSUE_ID", this.issue.getId());
                    activity.setResult(11, data);
                    activity.supportFinishAfterTransition();
                }
            } else {
                Fragment fragment = this.fragmentFactory.createFragmentForUrl(this.issue.getUniqueId(), false);
                kioskContext.openFragment(fragment);
            }
        } else {
            this.purchasesManager.launchPurchaseFlow((Activity) getContext(), this.issue.getProductId());
        }
    }

    private boolean isPurchaseMode() {
        // Picks the purchase-dialog variant and the purchaseIssue branch.
        return this.displayMode == DisplayMode.PURCHASE || this.displayMode == DisplayMode.PURCHASE_SUBSCRIPTION;
    }

    private void downloadIssue(View v, Publication publication) {
        LOG.debug("onDownloadIssueClicked[view={}, issue={}]", v, publication);

        // The bar is reset to 0 before the download starts.
        if (progressBar != null) {
            progressBar.setProgress(0);
        }

        // The action either goes through the confirmation callback or is posted to the view's
        // message queue, so it runs after the current click has been handled.
        final Runnable confirm = IssueInfoUpdateRunnable.create(this, publication);
        if (this.confirmationCallback != null && this.confirmationCallback.shouldConfirm()) {
            this.confirmationCallback.confirm(confirm);
        } else {
            post(confirm);
        }
    }

    private void showUpdateDialog() {
        DialogFragment fragment = IssueUpdateAvailableDialogFragment.newInstance(this.issue);
        // Needs the parentFragment passed to displayIssue.
        fragment.show(this.parentFragment.getChildFragmentManager(), IssueUpdateAvailableDialogFragment.TAG);
    }

    private void updateIssue() {
        LOG.debug("onUpdateIssueClicked[issue={}]", this.issue);
        // Uses the same confirmation gate as downloadIssue, with KioskIssueInfoClickRunnable as
        // the action.
        final Runnable confirm = KioskIssueInfoClickRunnable.create(this);
        if (this.confirmationCallback != null && this.confirmationCallback.shouldConfirm()) {
            this.confirmationCallback.confirm(confirm);
        } else {
            post(confirm);
        }
    }

    private void deleteIssue() {
        LOG.debug("onDeleteIssueClicked[view={}, issue={}]", this.deleteButton, this.issue);

        final IssueState issueState = issueContentManager.getIssueState(this.issue);

        PreviewIssue previewIssue = this.issue.getPreviewIssue();
        final IssueState previewIssueState = issueContentManager.getIssueState(previewIssue);

        boolean canDelete = deletableStates.contains(issueState);
        boolean previewCanDelete = deletableStates.contains(previewIssueState);

        // The dialog is offered when either the issue or its preview is in a deletable state; the
        // deletion itself is left to DeleteIssueDialogFragment.
        if (canDelete || previewCanDelete) {
            final DeleteIssueDialogFragment dialog = DeleteIssueDialogFragment.newInstance(this.issue);
            dialog.show(this.parentFragment.getChildFragmentManager(), DeleteIssueDialogFragment.TAG);
        }
    }

    /**
     * Exposes LayoutParams.width to ObjectAnimator. set requests layout only when the value
     * changes, so frames with an unchanged value cost no layout pass.
     */
    private static class WidthProperty extends Property<View, Integer> {

        WidthProperty() {
            super(Integer.class, "width");
        }

        @Override
        public Integer get(View view) {
            return view.getLayoutParams().width;
        }

        @Override
        public void set(View object, Integer value) {
            if (object.getLayoutParams().width != value) {
                object.getLayoutParams().width = value;
                object.requestLayout();
            }
        }

    }

    /**
     * Does the same for the right margin; the view's LayoutParams must be MarginLayoutParams, or
     * the cast fails.
     */
    private static class RightMarginProperty extends Property<View, Integer> {

        RightMarginProperty() {
            super(Integer.class, "rightMargin");
        }

        @Override
        public Integer get(View view) {
            return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin;
        }

        @Override
        public void set(View view, Integer value) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (params.rightMargin != value) {
                params.rightMargin = value;
                view.requestLayout();
            }
        }

    }

    /**
     * Forwards bus events to the view's handleIssueDeleted. It is registered in displayIssue and
     * unregistered in release.
     */
    private static final class IssueDeletedSubscriber {

        private final KioskIssueInfoView view;

        public IssueDeletedSubscriber(KioskIssueInfoView view) {
            this.view = view;
        }

        @Subscribe
        public void onIssueDeleted(IssueDeletedEvent event) {
            this.view.handleIssueDeleted(event);
        }

    }

    /**
     * When shouldConfirm returns true, confirm receives the action and decides whether and when to
     * run it.
     */
    public interface DownloadConfirmationCallback {

        boolean shouldConfirm();

        void confirm(Runnable runnable);

    }

    void updateThumbnailFinished() {
        // Only PREVIEW mode waits on the thumbnail for its enter transition; this call supplies
        // the data half of markTransitionReady.
        if (this.displayMode == DisplayMode.PREVIEW) {
            markTransitionReady(false);
        }
    }

    /**
     * Notified right after the postponed enter transition has been started.
     */
    public interface PendingTransitionListener {

        void onReady();

    }

    /**
     * Passes every substituted value through MiscUtils.newlinesToBreaks, the same call that is
     * applied to the template source before compiling.
     */
    private static class TemplateEscaper implements com.samskivert.mustache.Mustache.Escaper {

        @Override
        public String escape(String text) {
            return MiscUtils.newlinesToBreaks(text);
        }
    }
}
