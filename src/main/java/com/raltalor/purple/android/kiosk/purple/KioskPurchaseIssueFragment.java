/*
 * Shows one issue with its purchase options. newInstance stores the issue ID and a hide-purchase
 * flag in the arguments, and onActivityCreated reads them back, adds a KioskPaymentOptionsFragment
 * child on first creation and subscribes to kioskManager.observeCategory for that ID. Between
 * onStart and onStop a nested subscriber takes KioskPlaceholder events from the event bus and
 * triggers the same subscription again. When a tracking service exists, onStart also subscribes a
 * tracking action. Once the view exists, IssueInfoLayoutListener ties the collapse animations of
 * the issue info to the scroll position and hides the info while the soft keyboard takes space.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import com.raltalor.purple.android.app.FragmentBackStackListener.ActionBarConfig;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.database.KioskRepository;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.tutorial.TutorialViews;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fragment showing an issue together with its purchase options.
 *
 */
public class KioskPurchaseIssueFragment extends PurpleKioskBaseFragment {

    /**
     * the logger for this class
     */
    static final Logger log = LoggerFactory.getLogger(KioskPurchaseIssueFragment.class);

    private final StatusEventSubscriber statusSubscriber = new StatusEventSubscriber(this);

    @Inject
    PurpleKioskManager kioskManager;
    @Inject
    KioskRepository kioskRepository;
    @Inject
    KioskContext kioskContext;

    protected KioskIssueInfoView issueInfoView;

    private NestedScrollView scrollView;

    private IssueInfoLayoutListener layoutListener;

    private View previewPlaceholder;

    /**
     * Read from the arguments in onActivityCreated, so it is null before then; loadIssue and
     * onStart pass it to observeCategory.
     */
    String issueId;

    private boolean hidePurchaseButton;

    /**
     * Static constructor of this fragment for the given issue, with the purchase button shown.
     *
     * @return instance of this fragment
     */
    public static KioskPurchaseIssueFragment newInstance(final Issue issue) {
        // The one-argument form always shows the purchase button, which selects PURCHASE mode in
        // showIssueInfo.
        return newInstance(issue.getIssueId(), false);
    }

    /**
     * Static constructor of this fragment with arguments for the issue ID and
     * whether the purchase button is hidden.
     *
     * @return instance of this fragment
     */
    public static KioskPurchaseIssueFragment newInstance(final String issueId, final boolean hidePurchaseButton) {
        final KioskPurchaseIssueFragment instance = new KioskPurchaseIssueFragment();
        final Bundle arguments = new Bundle();

        arguments.putString("issue_id", issueId);
        arguments.putBoolean("hidePurchaseButton", hidePurchaseButton);
        // Keeping both values in the arguments Bundle lets them survive recreation, since
        // onActivityCreated reads them back from there.
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.fragment_kiosk_purchase_issue, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrollView = ViewUtils.findView(view, AppResources.IdIds.scroller_purchase_options);
        issueInfoView = ViewUtils.findView(view, AppResources.IdIds.kiosk_issue_info);

        a(issueInfoView);

        previewPlaceholder = ViewUtils.findView(view, AppResources.IdIds.preview_issue_info_placeholder);

        // The listener attaches itself to the scroll view and the activity's content view in its
        // constructor, so it is built only after the views are found and is released in
        // onDestroyView.
        layoutListener = new IssueInfoLayoutListener(
            getActivity(),
            issueInfoView,
            previewPlaceholder,
            scrollView
        );
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Bundle arguments = getArguments();
        // The fragment must be created through newInstance; without arguments, getArguments
        // returns null and this line throws.
        this.issueId = arguments.getString("issue_id");
        this.hidePurchaseButton = arguments.getBoolean("hidePurchaseButton");

        // After recreation the child FragmentManager restores the payment options fragment on its
        // own, and the findFragmentById check keeps a second copy from being added.
        if (savedInstanceState == null) {
            FragmentManager childFragmentManager = this.getChildFragmentManager();

            Fragment paymentOptionsFragment = childFragmentManager.findFragmentById(AppResources.IdIds.container_payment_options);
            if (paymentOptionsFragment == null) {
                KioskPaymentOptionsFragment fragment = KioskPaymentOptionsFragment.newInstance(issueId);
                childFragmentManager
                        .beginTransaction()
                        .add(AppResources.IdIds.container_payment_options, fragment)
                        .commit();
            }
        }

        // Runs on every activity creation, recreation included, so the issue is shown even when
        // the child fragment was restored.
        loadIssue();
    }

    @Override
    public void onStart() {
        super.onStart();
        log.debug("onStart");

        // Paired with the unregister in onStop, so status events reach the fragment only while it
        // is started.
        eventBus.register(statusSubscriber);

        KioskTrackingService trackingService = kioskContext.getTrackingService();
        // Without a tracking service no tracking subscription is made.
        if (trackingService != null) {
            kioskManager.observeCategory(issueId).subscribe(
                    PurchaseTrackingAction.create(trackingService),
                    PurchaseErrorAction.create(this)
            );
        }

    }

    @Override
    public void onStop() {
        eventBus.unregister(statusSubscriber);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Null if the listener was already released; releasing removes its global layout callback
        // from the activity's content view, which outlives this fragment's view.
        if (layoutListener != null) {
            layoutListener.release();
            layoutListener = null;
        }

        super.onDestroyView();
    }

    @Override
    protected void onSaveState(final Bundle outState) {
        // Do nothing
    }

    @Override
    protected void onViewDestroy() {
        scrollView = null;

        if (issueInfoView != null) {
            issueInfoView.release();
            issueInfoView = null;
        }

        previewPlaceholder = null;
    }

    @Nullable
    @Override
    public ActionBarConfig getConfig() {
        return new ActionBarConfig(
            true,
            false,
            false,
            null,
            true,
            false,
            true,
            false
        );
    }

    /**
     * The event's contents are not read; any KioskPlaceholder event just repeats the issue
     * subscription.
     */
    protected void onPrintAboStatusChanged(final KioskPlaceholder status) {
        log.debug("onPrintAboStatusChanged");
        loadIssue();
    }

    private void loadIssue() {
        kioskManager.observeCategory(issueId).subscribe(
                PurchaseIssueAction.create(this),
                PurchaseFailureAction.create(this)
        );
    }

    void showIssueInfo(final Issue issue) {
        // issueInfoView is nulled in onViewDestroy, so an issue arriving after the view is gone is
        // ignored here.
        if (issueInfoView == null) {
            return;
        }
        // Example: newInstance(issue) passes false and lands in the PURCHASE branch, while
        // newInstance(id, true) selects PURCHASE_SUBSCRIPTION.
        if (hidePurchaseButton) {
            issueInfoView.displayIssue(issue, this, KioskIssueInfoView.DisplayMode.PURCHASE_SUBSCRIPTION);
        } else {
            issueInfoView.displayIssue(issue, this, KioskIssueInfoView.DisplayMode.PURCHASE);
        }
    }

    private static final class StatusEventSubscriber {

        private final KioskPurchaseIssueFragment fragment;

        StatusEventSubscriber(final KioskPurchaseIssueFragment fragment) {
            this.fragment = fragment;
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onPrintAboStatusChanged(final KioskPlaceholder status) {
            fragment.onPrintAboStatusChanged(status);
        }
    }

/**
     * Listener that hides the issue info while the soft keyboard is shown and
     * drives the collapse animations of the issue info from the scroll position.
     */
    private static class IssueInfoLayoutListener implements NestedScrollView.OnScrollChangeListener,
            ViewTreeObserver.OnGlobalLayoutListener {

        protected final Context context;

        /**
         * A linear interpolator keeps progress proportional to play time, so a play time set from
         * the scroll ratio maps straight onto each animation's range.
         */
        public static final LinearInterpolator interpolator = new LinearInterpolator();

        private final FragmentActivity activity;

        private final KioskIssueInfoView issueInfoView;

        private final NestedScrollView scrollView;

        private final View previewPlaceholder;

        /**
         * The animators are not started here; seekAnimations only sets their play time from the
         * scroll position.
         */
        private final List<ValueAnimator> animators;

        private final View contentView;

        private final Rect visibleFrame;

        IssueInfoLayoutListener(final FragmentActivity activity, final KioskIssueInfoView issueInfoView,
                                final View previewPlaceholder, final NestedScrollView scrollView) {
            this.activity = activity;
            this.context = issueInfoView.getContext();
            this.issueInfoView = issueInfoView;
            this.previewPlaceholder = previewPlaceholder;
            this.scrollView = scrollView;
            this.scrollView.setOnScrollChangeListener(this);

            animators = new ArrayList<>();

            visibleFrame = new Rect();
            // android.R.id.content is the activity's content root, whose global layout callbacks
            // fire whenever the window content is laid out again, such as when the soft keyboard
            // resizes it.
            contentView = this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        @Override
        public void onScrollChange(final NestedScrollView v, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
            updateAnimationsForScroll(scrollX, scrollY);
        }

        @Override
        public void onGlobalLayout() {

            contentView.getWindowVisibleDisplayFrame(visibleFrame);

            final int screenHeight = contentView.getRootView().getHeight();
            final Point navigationBarSize = TutorialViews.getNavigationBarSize(activity);
            // Example: root height 1920, visible bottom 1100 and navigation bar height 126 give
            // 1920 - (1100 + 126) = 694, so the keyboard counts as shown; a visible bottom of 1794
            // gives 0 and it does not.
            final int keyboardHeight = screenHeight - (visibleFrame.bottom + navigationBarSize.y);
            boolean keyboardShown = keyboardHeight > 0;

            if (keyboardShown) {
                // The info is hidden only when it is as tall as the scroll view; otherwise its
                // visibility is left as it is while the keyboard is up.
                if (scrollView.getHeight() == issueInfoView.getHeight()){
                    issueInfoView.setVisibility(View.GONE);
                    previewPlaceholder.setVisibility(View.GONE);
                }
            } else {
                issueInfoView.setVisibility(View.VISIBLE);
                previewPlaceholder.setVisibility(View.VISIBLE);
            }

            // Animators are created from this pass's measurements and then set to the current
            // scroll, so their values follow the new layout.
            startIntroAnimations();
            updateScrollAnimations();
        }

        public void release() {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        private void startIntroAnimations() {

            final View title = issueInfoView.findViewById(AppResources.IdIds.txt_issue_title);
            final View description = issueInfoView.findViewById(AppResources.IdIds.txt_issue_description);
            final View fullscreenThumb = issueInfoView.findViewById(AppResources.IdIds.container_issue_thumb);
            final View controlButton = issueInfoView.findViewById(AppResources.IdIds.btn_issue_control);
            final View container = issueInfoView.findViewById(AppResources.IdIds.container_ratio);

            // Half the measured height is the collapse distance: the info view slides up by it and
            // the other offsets are built from it.
            final float translationYPreviewHeight = issueInfoView.getMeasuredHeight() / 2f;

            addAnimator(ObjectAnimator.ofFloat(issueInfoView, View.TRANSLATION_Y, 0, -translationYPreviewHeight));

            final int appstores_padding = issueInfoView.getPaddingTop();

            // Puts the title's top at h/2 + h/4 - titleHeight/2 - paddingTop inside the view,
            // centring it in the lower half less the top padding. Example: h 800, title top 500,
            // height 60, padding 20 give -500 + 400 + (200 - 30) - 20 = 50, so the top ends at
            // 550.
            final float translationYTitle = (-title.getTop() + translationYPreviewHeight) + ((translationYPreviewHeight / 2f) - title.getMeasuredHeight() / 2f) - appstores_padding;
            final float translationXTitle = container.getPaddingLeft();

            addAnimator(ObjectAnimator.ofFloat(title, View.TRANSLATION_Y, 0, translationYTitle));
            // Moves the title's left edge to the container's left padding; the description uses
            // the same target.
            addAnimator(ObjectAnimator.ofFloat(title, View.TRANSLATION_X, 0, -title.getLeft() + translationXTitle));

            addAnimator(ObjectAnimator.ofFloat(description, View.ALPHA, 1, 0));
            addAnimator(ObjectAnimator.ofFloat(description, View.TRANSLATION_Y, 0, translationYPreviewHeight));
            addAnimator(ObjectAnimator.ofFloat(description, View.TRANSLATION_X, 0, -description.getLeft() + translationXTitle));

            // Same vertical formula as the title, so the control button ends centred in the same
            // band.
            final float translationYControl = (-controlButton.getTop() + translationYPreviewHeight) + ((translationYPreviewHeight / 2f) - controlButton.getMeasuredHeight() / 2f) - appstores_padding;
            addAnimator(ObjectAnimator.ofFloat(controlButton, View.TRANSLATION_Y, 0, translationYControl));

            addAnimator(ObjectAnimator.ofFloat(fullscreenThumb, View.ALPHA, 1, 0));
            addAnimator(ObjectAnimator.ofFloat(fullscreenThumb, View.SCALE_X, 1, 0.5f));
            addAnimator(ObjectAnimator.ofFloat(fullscreenThumb, View.SCALE_Y, 1, 0.5f));

            // With the pivot at the bottom-left corner, the thumbnail shrinks to half size toward
            // that corner while it fades out.
            fullscreenThumb.setPivotX(0);
            fullscreenThumb.setPivotY(fullscreenThumb.getMeasuredHeight());
        }

        private void addAnimator(final ValueAnimator animator) {
            // 1000 ms matches the scale in updateAnimationsForScroll, where a ratio from 0 to 1
            // becomes a play time from 0 to 1000.
            animator.setDuration(1000);
            animator.setInterpolator(interpolator);
            animators.add(animator);
        }

        private void updateScrollAnimations() {
            updateAnimationsForScroll(scrollView.getScrollX(), scrollView.getScrollY());
        }

        private void updateAnimationsForScroll(final int scrollX, final int scrollY) {
            // Scroll drives the collapse only when the content can scroll further than half the
            // info view's height; otherwise every animator is reset to its start value.
            if (scrollView.computeVerticalScrollRange() - scrollView.getHeight() > (issueInfoView.getHeight() / 2)) {
                // Scroll over half the measured height, clamped to 0..1. Example: measured height
                // 800 gives a divisor of 400, so scrollY 200 yields 0.5 and 500 ms, and scrollY
                // 600 clamps to 1 and 1000 ms.
                final float ratioScroll = Math.min(1, Math.max(0, (float) scrollY / (issueInfoView.getMeasuredHeight() / 2)));
                seekAnimations((long) (ratioScroll * 1000));
            } else {
                seekAnimations(0);
            }
        }

        private void seekAnimations(final long currentPlayTime) {
            for (ValueAnimator animator : animators) {
                animator.setCurrentPlayTime(currentPlayTime);
            }
        }
    }
}
