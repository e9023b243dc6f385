/*
 * Success callback for the notices load in AppInfoActivity. It hands the sorted notice list to the
 * activity's adapter.
 */
package com.raltalor.purple.android.app.purple.about;

import de.psdev.licensesdialog.model.Notice;

import java.util.List;

import rx.functions.Action1;

final class NoticesDisplayAction implements Action1 {

    private final AppInfoActivity activity;

    private NoticesDisplayAction(AppInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(AppInfoActivity activity) {
        return new NoticesDisplayAction(activity);
    }

    @Override
    public void call(Object value) {
        // Runs on the main thread. The value is the list that collectLicenses returned through
        // NoticesLoader.
        activity.adapter.setLicenses((List<Notice>) value);
    }
}
