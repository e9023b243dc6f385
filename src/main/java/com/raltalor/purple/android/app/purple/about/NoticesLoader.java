/*
 * Callable that loads the merged, sorted license notices for AppInfoActivity. It is used with
 * Observable.fromCallable, so it runs on the scheduler the caller picks.
 */
package com.raltalor.purple.android.app.purple.about;

import java.util.concurrent.Callable;

final class NoticesLoader implements Callable {

    private final AppInfoActivity activity;

    private NoticesLoader(AppInfoActivity activity) {
        this.activity = activity;
    }

    public static Callable of(AppInfoActivity activity) {
        return new NoticesLoader(activity);
    }

    @Override
    public Object call() throws Exception {
        // Reads the activity's resources on whichever thread runs this callable.
        return activity.collectLicenses(activity.getResources());
    }
}
