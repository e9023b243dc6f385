package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.status.AppGuardResponse;

import rx.Observable;
import rx.functions.Func1;

/**
 * Maps an app guard response to the Observable that PurpleBaseActivity.handleStatus returns for the
 * held activity.
 */
final class ActivityStatusFunc implements Func1<AppGuardResponse, Observable<?>> {
    private final PurpleBaseActivity activity;

    private ActivityStatusFunc(PurpleBaseActivity activity) {
        this.activity = activity;
    }

    public static Func1<AppGuardResponse, Observable<?>> create(PurpleBaseActivity activity) {
        return new ActivityStatusFunc(activity);
    }

    @Override
    public Observable<?> call(AppGuardResponse status) {
        return PurpleBaseActivity.handleStatus(activity, status);
    }
}
