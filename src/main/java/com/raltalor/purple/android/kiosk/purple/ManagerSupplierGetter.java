/*
 * Func0 that, each time it is called, reads the category selection status from the captured
 * manager, so the value is fetched at call time rather than at creation.
 */
package com.raltalor.purple.android.kiosk.purple;

final class ManagerSupplierGetter implements rx.functions.Func0 {
    private final PurpleKioskManager manager;

    private ManagerSupplierGetter(PurpleKioskManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Func0 create(PurpleKioskManager manager) {
        return new ManagerSupplierGetter(manager);
    }

    @Override
    public Object call() {
        return manager.getCategorySelectionStatus();
    }
}
