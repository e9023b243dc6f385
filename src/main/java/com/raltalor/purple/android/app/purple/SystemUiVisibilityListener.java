package com.raltalor.purple.android.app.purple;

import android.view.View;

/**
 * Forwards each system UI visibility change, with its flags, to
 * PurpleAppMenuBaseActivity.onSystemUiChanged along with the activity and content view captured at
 * creation.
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
        PurpleAppMenuBaseActivity.onSystemUiChanged(activity, contentView, visibility);
    }
}
