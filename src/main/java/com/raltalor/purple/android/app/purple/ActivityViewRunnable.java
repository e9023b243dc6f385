package com.raltalor.purple.android.app.purple;

import android.view.View;

/**
 * Runnable that hides the status bar again on the held view each time it runs.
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
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
