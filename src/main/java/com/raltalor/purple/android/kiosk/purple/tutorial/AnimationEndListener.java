/*
 * Once the footer finishes sliding in, attaches the footer button's click listener, so each press
 * from then on moves the tutorial to its next step.
 */
package com.raltalor.purple.android.kiosk.purple.tutorial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {

    final TutorialOverlay overlay;

    AnimationEndListener(TutorialOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        TutorialViews.setFooterButtonListener(this.overlay.footerView,
                OverlayClickListener.create(this));
    }
}
