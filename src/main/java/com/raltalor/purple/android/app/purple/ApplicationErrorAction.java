package com.raltalor.purple.android.app.purple;

import rx.functions.Action1;

/**
 * Reports any error from the page-opening stream, tagged with the URL this action was created for.
 */
final class ApplicationErrorAction implements Action1<Throwable> {
    private final String url;

    private ApplicationErrorAction(String url) {
        this.url = url;
    }

    public static Action1<Throwable> create(String url) {
        return new ApplicationErrorAction(url);
    }

    @Override
    public void call(Throwable cause) {
        PurpleApplication.logger.warn("Error while checking for access to open content with id {}:", url, cause);
    }
}
