/*
 * Rx onError callback that hands each Throwable and the captured CreateCallback to the static
 * PurpleKioskContext.showKioskError, so no context instance is needed.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Action1;

final class ShowKioskErrorAction implements Action1 {

    private final CreateCallback callback;

    private ShowKioskErrorAction(final CreateCallback callback) {
        this.callback = callback;
    }

    public static Action1 create(final CreateCallback callback) {
        return new ShowKioskErrorAction(callback);
    }

    @Override
    public void call(final Object object) {
        PurpleKioskContext.showKioskError(callback, (Throwable) object);
    }
}
