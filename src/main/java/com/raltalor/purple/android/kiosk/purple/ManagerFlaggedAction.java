/*
 * Observable.OnSubscribe that, for each subscription, passes the subscriber to
 * PurpleKioskManager.emitFlagged along with the manager and boolean captured at creation.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.Observable;
import rx.Subscriber;

final class ManagerFlaggedAction implements Observable.OnSubscribe {
    private final PurpleKioskManager manager;
    /**
     * Fixed when the action is created, so every subscriber to the resulting Observable gets the
     * same flag value.
     */
    private final boolean enabled;

    private ManagerFlaggedAction(PurpleKioskManager manager, boolean enabled) {
        this.manager = manager;
        this.enabled = enabled;
    }

    public static Observable.OnSubscribe create(PurpleKioskManager manager, boolean enabled) {
        return new ManagerFlaggedAction(manager, enabled);
    }

    @Override
    public void call(Object o) {
        // The argument must be a Subscriber, or the cast fails.
        PurpleKioskManager.emitFlagged(manager, enabled, (Subscriber) o);
    }
}
