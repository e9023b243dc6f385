/*
 * Rx onError callback that passes each Throwable, with the key captured at creation, to the static
 * PurpleKioskContext.logUpdateError; it holds no context instance.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

final class LogUpdateErrorAction implements Action1 {

    private final String key;

    private LogUpdateErrorAction(final String key) {
        this.key = key;
    }

    public static Action1 create(final String key) {
        return new LogUpdateErrorAction(key);
    }

    @Override
    public void call(final Object object) {
        PurpleKioskContext.logUpdateError(key, (Throwable) object);
    }
}
