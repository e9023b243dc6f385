/*
 * Rx error callback that keeps the URL of a bookmark access and forwards it, with the received
 * Throwable, to PurplePresenterActivity.logBookmarkAccessError.
 */
package com.raltalor.purple.android.app.purple.presenter;

import rx.functions.Action1;

final class ErrorLoggingAction implements Action1<Throwable> {

    private final String url;

    private ErrorLoggingAction(String url) {
        this.url = url;
    }

    public static Action1<Throwable> create(String url) {
        return new ErrorLoggingAction(url);
    }

    @Override
    public void call(Throwable state) {
        PurplePresenterActivity.logBookmarkAccessError(url, state);
    }
}
