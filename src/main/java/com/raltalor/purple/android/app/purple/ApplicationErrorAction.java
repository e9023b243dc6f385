package com.raltalor.purple.android.app.purple;

import rx.functions.Action1;

/**
 * Reports any error from the page-opening stream, tagged with the content id this action was created for.
 */
final class ApplicationErrorAction implements Action1<Throwable> {
    private final String contentId;

    private ApplicationErrorAction(String contentId) {
        this.contentId = contentId;
    }

    public static Action1<Throwable> create(String contentId) {
        return new ApplicationErrorAction(contentId);
    }

    @Override
    public void call(Throwable cause) {
        PurpleApplication.logger.warn("Error while checking for access to open content with id {}:", contentId, cause);
    }
}
