package com.raltalor.purple.android.app.purple.presenter;

import rx.functions.Action1;

/**
 * Error callback for openContent's access check. It only logs, so no content is opened.
 */
final class ContentAccessErrorHandler implements Action1<Throwable> {

    private final String contentId;

    private ContentAccessErrorHandler(final String contentId) {
        this.contentId = contentId;
    }

    public static Action1<Throwable> create(final String contentId) {
        return new ContentAccessErrorHandler(contentId);
    }

    @Override
    public void call(final Throwable throwable) {
        PurplePresenterActivity.log.warn("Error while checking for access to open content with id {}:", contentId, throwable);
    }

}
