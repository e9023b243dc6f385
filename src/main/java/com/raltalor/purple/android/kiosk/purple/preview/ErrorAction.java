package com.raltalor.purple.android.kiosk.purple.preview;

import rx.functions.Action1;

/**
 * Sends every Rx error, with the activity captured at creation, to the static
 * KioskIssuePreviewActivity.onError.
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

        KioskIssuePreviewActivity.onError(activity, throwable);

    }

}
