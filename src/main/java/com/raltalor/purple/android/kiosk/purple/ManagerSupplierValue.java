/*
 * Defers PurpleKioskManager.loadSyncStatus for the captured manager until call runs, so the load
 * happens at call time, once per invocation.
 */
package com.raltalor.purple.android.kiosk.purple;

final class ManagerSupplierValue implements rx.functions.Func0 {
    private final PurpleKioskManager manager;

    private ManagerSupplierValue(PurpleKioskManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Func0 create(PurpleKioskManager manager) {
        return new ManagerSupplierValue(manager);
    }

    @Override
    public Object call() {
        return PurpleKioskManager.loadSyncStatus(manager);
    }
}
