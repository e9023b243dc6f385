package com.raltalor.purple.android.app.purple.status;

/**
 * Fetches the status anew from the manager on every call.
 */
final class AppStatusSupplier implements rx.functions.Func0 {

    private final AppStatusManager manager;

    private AppStatusSupplier(final AppStatusManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Func0 create(final AppStatusManager manager) {
        return new AppStatusSupplier(manager);
    }

    @Override
    public Object call() {
        return AppStatusManager.fetchStatus(manager);
    }
}
