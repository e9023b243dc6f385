/*
 * Defers showing the update dialog. create binds an activity and an app guard response, and call
 * later hands both to PurpleBaseActivity.showUpdateDialog, so an RxJava Action0 can trigger it.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.status.AppGuardResponse;

import rx.functions.Action0;

final class ActivityStatusAction implements Action0 {
    private final PurpleBaseActivity activity;
    private final AppGuardResponse status;

    private ActivityStatusAction(PurpleBaseActivity activity, AppGuardResponse status) {
        this.activity = activity;
        this.status = status;
    }

    public static Action0 create(PurpleBaseActivity activity, AppGuardResponse status) {
        return new ActivityStatusAction(activity, status);
    }

    @Override
    public void call() {
        PurpleBaseActivity.showUpdateDialog(activity, status);
    }
}
