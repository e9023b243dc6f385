package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.KioskContext;

import rx.functions.Action1;

/**
 * Error callback that passes the Throwable and the stored callback to showKioskError.
 */
final class ShowKioskErrorAction implements Action1 {

    private final KioskContext.Callback callback;

    private ShowKioskErrorAction(final KioskContext.Callback callback) {
        this.callback = callback;
    }

    public static Action1 create(final KioskContext.Callback callback) {
        return new ShowKioskErrorAction(callback);
    }

    @Override
    public void call(final Object object) {
        PurpleKioskContext.showKioskError(callback, (Throwable) object);
    }
}
