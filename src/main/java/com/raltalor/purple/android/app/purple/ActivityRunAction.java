package com.raltalor.purple.android.app.purple;

import rx.functions.Action0;

/**
 * Action that shows the access denied dialog on the held activity whenever it is invoked.
 */
final class ActivityRunAction implements Action0 {
    private final PurpleBaseActivity activity;

    private ActivityRunAction(PurpleBaseActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(PurpleBaseActivity activity) {
        return new ActivityRunAction(activity);
    }

    @Override
    public void call() {
        PurpleBaseActivity.showAccessDeniedDialog(activity);
    }
}
