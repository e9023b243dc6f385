/*
 * Sets the captured view to INVISIBLE when run. Unlike GONE, this hides the view but keeps its
 * layout space, so the views around it do not move.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.view.View;

/**
 * Hides the given view when run.
 */
final class KioskIssueInfoViewRunnable implements Runnable {

    private final View view;

    private KioskIssueInfoViewRunnable(final View view) {
        this.view = view;
    }

    public static Runnable create(final View view) {
        return new KioskIssueInfoViewRunnable(view);
    }

    @Override
    public void run() {
        view.setVisibility(View.INVISIBLE);
    }

}
