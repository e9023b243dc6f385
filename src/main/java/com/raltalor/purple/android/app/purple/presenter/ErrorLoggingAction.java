package com.raltalor.purple.android.app.purple.presenter;

import rx.functions.Action1;

/**
 * Rx error callback that passes the failure and its url to the activity. The emitted value must be
 * a Throwable.
 */
final class ErrorLoggingAction implements Action1<Object> {

    private final String url;

    private ErrorLoggingAction(String url) {
        this.url = url;
    }

    public static Action1<Object> create(String url) {
        return new ErrorLoggingAction(url);
    }

    @Override
    public void call(Object state) {
        PurplePresenterActivity.handleBookmarkError(url, (Throwable) state);
    }
}
