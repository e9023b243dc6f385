/*
 * Shared error callback for the notices load. It logs the failure as a warning through
 * AppInfoActivity's logger and leaves the adapter unchanged.
 */
package com.raltalor.purple.android.app.purple.about;

import rx.functions.Action1;

final class NoticesErrorAction implements Action1 {

    private static final NoticesErrorAction INSTANCE = new NoticesErrorAction();

    private NoticesErrorAction() {
        super();
    }

    public static Action1 of() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        final Throwable throwable = (Throwable) value;
        // The throwable is passed last so the logger records its stack trace along with the
        // message.
        AppInfoActivity.LOG.warn("Error loading notices: {}", throwable.getMessage(), throwable);
    }
}
