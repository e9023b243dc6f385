/*
 * Runs an on-screen tutorial over an activity. The constructor adds a full-screen layout with a
 * header and a footer to the window. show() sets the system bars to black, creates the showcase,
 * shows either the intro or the first step, and slides the footer in. After the slide-in, footer
 * clicks feed config.nextStep() into showStep, which highlights each step's view, or tears
 * everything down and notifies the callback when given null. dismiss() runs the same teardown
 * without the callback.
 */
package com.raltalor.purple.android.kiosk.purple.tutorial;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.ui.ActivityHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TutorialOverlay {

    private static final Logger logger = LoggerFactory.getLogger(TutorialOverlay.class);

    private final Activity activity;

    /**
     * Package-visible so the click listener can advance this config's cursor.
     */
    final TutorialConfig config;

    private final FrameLayout overlayLayout;

    private final ViewGroup headerView;

    /**
     * Package-visible so the touch, click and animation listeners can reach the footer button.
     */
    final ViewGroup footerView;

    private ShowcaseView showcaseView;

    /**
     * May be null; showStep checks before calling it.
     */
    private final OverlayCallback listener;

    public interface OverlayCallback {

        void onTutorialFinished();
    }

    /**
     * The overlay layout, header and footer go into the window here, before show(), and the header
     * and footer start invisible.
     */
    public TutorialOverlay(Activity activity, TutorialConfig config,
            OverlayCallback listener) {
        this.activity = activity;
        this.config = config;
        this.listener = listener;

        this.overlayLayout = TutorialViews.createOverlayLayout(this.activity);
        this.headerView = TutorialViews.addHeader(this.overlayLayout);
        this.footerView = TutorialViews.addFooter(this.overlayLayout);
    }

    public ShowcaseView show() {
        TutorialViews.setSystemBarColors(activity,
                ContextCompat.getColor(activity, AppResources.ColorIds.black));
        // Dragging anywhere on the overlay makes the footer button bounce.
        this.overlayLayout.setOnTouchListener(OverlayTouchListener.create(this));
        if (config.headerEnabled) {
            TutorialViews.setHeaderText(this.headerView, config.headerTitle, config.headerSubtitle);
            this.headerView.animate().alpha(1).start();
        } else {
            this.headerView.animate().alpha(0).start();
        }
        // With an intro, no step is consumed yet, so the first footer click shows step 0.
        if (config.introEnabled) {
            this.showcaseView = new ShowcaseView.Builder(activity)
                    .withMaterialShowcase()
                    .setStyle(AppResources.StyleIds.Purple_Kiosk_HelpOverlays)
                    .setContentTitle(config.introTitle)
                    .setContentText(config.introDescription)
                    .build();
            // Takes no format arguments, so the intro label is shown as written, apart from format
            // escapes.
            TutorialViews.setHeaderFormatted(this.footerView, config.introLabelFormat);
            TutorialViews.setFooterButtonFormatted(footerView, config.introButtonTitle);
        } else {
            this.showcaseView = new ShowcaseView.Builder(activity)
                    .withMaterialShowcase()
                    .setStyle(AppResources.StyleIds.Purple_Kiosk_HelpOverlays)
                    .build();
            // showcaseView must already be assigned here, because showStep uses it, including for
            // teardown when no step is available.
            showStep(config.nextStep());
        }
        // The library's own button is hidden, so only the footer button advances steps.
        this.showcaseView.hideButton();
        this.headerView.setVisibility(View.VISIBLE);
        // The footer button gets its click listener only when this slide-in animation ends.
        TutorialViews.slideIn(headerView, footerView, new AnimationEndListener(this));
        return showcaseView;
    }

    // A null step ends the tutorial; steps whose view cannot be found are skipped.
    final void showStep(TutorialConfig.TutorialStep step) {
        if (step == null) {
            showcaseView.hide();
            TutorialViews.removeShowcase(this.showcaseView);
            TutorialViews.removeOverlayLayout(this.activity, this.overlayLayout);
            ActivityHelper.setStatusBarColor(this.activity, Color.TRANSPARENT);
            if (listener != null) {
                listener.onTutorialFinished();
            }
        } else {
            // The target is looked up again for each step, by its resource id name.
            View targetView = findStepView(activity, step.viewName);
            if (targetView != null) {
                showcaseView.setContentTitle(step.title);
                showcaseView.setContentText(step.description);
                // The flag is true for every step except index 0.
                showcaseView.setShowcase(new ViewTarget(targetView), step.index != 0);
                // Example: a step with index 1 in a four-step config passes 2 and 4, so a format
                // such as "%d of %d" shows "2 of 4".
                TutorialViews.setHeaderFormatted(this.footerView, step.labelFormat, step.index + 1,
                        config.getStepCount());
                TutorialViews.setFooterButtonFormatted(this.footerView, step.buttonTitle);
            } else {
                logger.warn("Could not find view with id: {}", step.viewName);
                // Recursion continues through consecutive missing views until one is found or the
                // steps run out.
                showStep(config.nextStep());
            }
        }
    }

    /**
     * Resolves the name as an id in the package that owns the left_side_panel_button resource;
     * getIdentifier yields 0 for an unknown name.
     */
    private View findStepView(Activity activity, String viewName) {
        Resources resources = activity.getResources();

        int id = resources.getIdentifier(viewName, "id",
                resources.getResourcePackageName(AppResources.IdIds.left_side_panel_button));
        return activity.findViewById(id);
    }

    /**
     * Needs show() to have run first, since showcaseView is only created there.
     */
    public void dismiss() {
        this.showcaseView.hide();
        TutorialViews.removeShowcase(this.showcaseView);
        TutorialViews.removeOverlayLayout(this.activity, this.overlayLayout);
        ActivityHelper.setStatusBarColor(this.activity, Color.TRANSPARENT);
    }
}
