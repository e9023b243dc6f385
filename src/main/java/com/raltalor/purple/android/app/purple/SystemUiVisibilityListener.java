package com.raltalor.purple.android.app.purple;

import android.view.View;

/**
 * Hides the status bar of the content view captured at creation again, 2000 ms after it
 * reappears, through the activity's handler.
 */
final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final PurpleAppMenuBaseActivity activity;
    private final View contentView;

    private SystemUiVisibilityListener(PurpleAppMenuBaseActivity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }

    public static View.OnSystemUiVisibilityChangeListener create(PurpleAppMenuBaseActivity activity, View contentView) {
        return new SystemUiVisibilityListener(activity, contentView);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            activity.handler.postDelayed(ActivityViewRunnable.create(contentView), 2000L);
        }
    }
}
