/*
 * Action0 that calls the static PurpleKioskContext.releaseLock with the AtomicBoolean and callback
 * captured at creation. The AtomicBoolean passed is the same object that create was given, not a
 * copy, so changes to it are visible to every holder.
 */
package com.raltalor.purple.android.kiosk.purple;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.functions.Action0;

final class ReleaseLockAction implements Action0 {

    private final AtomicBoolean flag;

    private final CreateCallback callback;

    private ReleaseLockAction(final AtomicBoolean flag, final CreateCallback callback) {
        this.flag = flag;
        this.callback = callback;
    }

    public static Action0 create(final AtomicBoolean flag, final CreateCallback callback) {
        return new ReleaseLockAction(flag, callback);
    }

    @Override
    public void call() {
        PurpleKioskContext.releaseLock(flag, callback);
    }
}
