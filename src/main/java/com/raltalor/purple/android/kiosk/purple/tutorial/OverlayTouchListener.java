/*
 * Watches touches on the full-screen overlay layout and plays a bounce on the footer button for
 * each drag movement.
 */
package com.raltalor.purple.android.kiosk.purple.tutorial;

import android.view.MotionEvent;
import android.view.View;

import android.support.v4.view.MotionEventCompat;

final class OverlayTouchListener implements View.OnTouchListener {

    private final TutorialOverlay overlay;

    private OverlayTouchListener(TutorialOverlay overlay) {
        this.overlay = overlay;
    }

    public static View.OnTouchListener create(TutorialOverlay overlay) {
        return new OverlayTouchListener(overlay);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);

        // Every ACTION_MOVE event starts a fresh two-second bounce, so one drag can start many
        // overlapping animations.
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                TutorialViews.bounceFooterButton(overlay.footerView);
                break;
        }

        // Returning false leaves the event unconsumed, so the layout's own touch handling still
        // runs after this.
        return false;
    }
}
