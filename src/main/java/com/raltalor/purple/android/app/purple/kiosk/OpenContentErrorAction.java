/*
 * Error handler for the content access check; it logs the failure with the content id through the
 * activity's shared logger, and nothing is opened or retried.
 */
package com.raltalor.purple.android.app.purple.kiosk;

import rx.functions.Action1;

final class OpenContentErrorAction implements Action1 {

    private final String contentId;

    private OpenContentErrorAction(final String contentId) {
        this.contentId = contentId;
    }

    public static Action1 create(final String contentId) {
        return new OpenContentErrorAction(contentId);
    }

    @Override
    public void call(Object arg) {
        Throwable error = (Throwable) arg;
        PurpleKioskActivity.logger.warn("Error while checking for access to open content with id {}:", contentId, error);
    }
}
