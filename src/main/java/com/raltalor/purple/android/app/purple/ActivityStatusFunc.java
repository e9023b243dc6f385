package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.status.AppGuardResponse;

import rx.functions.Func1;

/**
 * Maps an app guard response to the Boolean that PurpleBaseActivity.handleStatus returns for the
 * held activity.
 */
final class ActivityStatusFunc implements Func1<AppGuardResponse, Boolean> {
    private final PurpleBaseActivity activity;

    private ActivityStatusFunc(PurpleBaseActivity activity) {
        this.activity = activity;
    }

    public static Func1<AppGuardResponse, Boolean> create(PurpleBaseActivity activity) {
        return new ActivityStatusFunc(activity);
    }

    @Override
    public Boolean call(AppGuardResponse status) {
        return PurpleBaseActivity.handleStatus(activity, status);
    }
}
