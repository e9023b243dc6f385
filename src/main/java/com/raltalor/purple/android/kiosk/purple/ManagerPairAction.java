/*
 * Takes a Pair from a stream and applies it to the captured PurpleKioskManager through
 * applyCategoryStatus.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.util.Pair;

import rx.functions.Action1;

final class ManagerPairAction implements Action1 {
    private final PurpleKioskManager manager;

    private ManagerPairAction(PurpleKioskManager manager) {
        this.manager = manager;
    }

    public static Action1 create(PurpleKioskManager manager) {
        return new ManagerPairAction(manager);
    }

    @Override
    public void call(Object o) {
        // The raw Pair is passed on with no check of its contents; any element that is not a Pair
        // fails this cast.
        PurpleKioskManager.applyCategoryStatus(manager, (Pair) o);
    }
}
