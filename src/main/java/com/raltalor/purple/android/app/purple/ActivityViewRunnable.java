package com.raltalor.purple.android.app.purple;

import android.view.View;

/**
 * Runnable that applies the scrim to the held view through PurpleAppMenuBaseActivity.applyScrim
 * each time it runs.
 */
final class ActivityViewRunnable implements Runnable {
    private final View view;

    private ActivityViewRunnable(View view) {
        this.view = view;
    }

    public static Runnable create(View view) {
        return new ActivityViewRunnable(view);
    }

    @Override
    public void run() {
        PurpleAppMenuBaseActivity.applyScrim(view);
    }
}
