/*
 * Handles presses on the footer button by taking the next step from the overlay's config and
 * showing it; once the steps run out that step is null, and the overlay ends the tutorial.
 */
package com.raltalor.purple.android.kiosk.purple.tutorial;

import android.view.View;

final class OverlayClickListener implements View.OnClickListener {

    private final AnimationEndListener animationListener;

    private OverlayClickListener(AnimationEndListener animationListener) {
        this.animationListener = animationListener;
    }

    public static View.OnClickListener create(
            AnimationEndListener animationListener) {
        return new OverlayClickListener(animationListener);
    }

    @Override
    public void onClick(View v) {
        this.animationListener.overlay.showStep(
                this.animationListener.overlay.config.nextStep());
    }
}
