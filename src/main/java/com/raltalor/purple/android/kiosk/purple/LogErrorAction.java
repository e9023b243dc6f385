/*
 * Rx onError callback that forwards each Throwable and the key captured at creation to the static
 * PurpleKioskContext.logError; no context instance is held.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

final class LogErrorAction implements Action1 {

    private final String key;

    private LogErrorAction(final String key) {
        this.key = key;
    }

    public static Action1 create(final String key) {
        return new LogErrorAction(key);
    }

    @Override
    public void call(final Object object) {
        PurpleKioskContext.logError(key, (Throwable) object);
    }
}
