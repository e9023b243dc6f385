/*
 * Error handler for the bookmark access check. It only logs the Throwable with the content id
 * through the activity's shared logger, so nothing is opened and the user sees no message.
 */
package com.raltalor.purple.android.app.purple.kiosk;

import rx.functions.Action1;

final class OpenBookmarkErrorAction implements Action1 {

    private final String contentId;

    private OpenBookmarkErrorAction(final String contentId) {
        this.contentId = contentId;
    }

    public static Action1 create(final String contentId) {
        return new OpenBookmarkErrorAction(contentId);
    }

    @Override
    public void call(final Object arg) {
        Throwable error = (Throwable) arg;
        PurpleKioskActivity.logger.warn("Error while checking for access to open bookmark for content with id {}:", contentId, error);
    }
}
