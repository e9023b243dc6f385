/*
 * Rx onError callback that passes each Throwable, with the key captured at creation, to the static
 * PurpleKioskContext.logStoreError; it holds no context instance.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

final class LogStoreErrorAction implements Action1 {

    private final String key;

    private LogStoreErrorAction(final String key) {
        this.key = key;
    }

    public static Action1 create(final String key) {
        return new LogStoreErrorAction(key);
    }

    @Override
    public void call(final Object object) {
        PurpleKioskContext.logStoreError(key, (Throwable) object);
    }
}
