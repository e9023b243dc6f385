package com.raltalor.purple.android.kiosk.purple.preview;

import rx.functions.Action1;

/**
 * Logs every Rx error of the issue lookup for tracking, with the issue id of the activity
 * captured at creation.
 */
final class ErrorAction implements Action1<Throwable> {

    private final KioskIssuePreviewActivity activity;

    private ErrorAction(KioskIssuePreviewActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(final KioskIssuePreviewActivity activity) {
        return new ErrorAction(activity);
    }

    @Override
    public void call(final Throwable throwable) {

        KioskIssuePreviewActivity.logger.warn("Could not track issue preview view event for {}", activity.issueId, throwable);

    }

}
