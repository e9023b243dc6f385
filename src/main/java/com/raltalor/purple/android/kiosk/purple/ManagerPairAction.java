package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.util.Pair;

import rx.c.b;

final class ManagerPairAction implements b {
    private final PurpleKioskManager manager;

    private ManagerPairAction(PurpleKioskManager manager) {
        this.manager = manager;
    }

    public static b create(PurpleKioskManager manager) {
        return new ManagerPairAction(manager);
    }

    @Override
    public void call(Object o) {
        PurpleKioskManager.applyCategoryStatus(manager, (Pair) o);
    }
}
