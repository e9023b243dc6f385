package com.raltalor.purple.android.app.purple.status;

/**
 * Fetches the status anew from the manager on every call.
 */
final class AppStatusSupplier implements rx.c.f {

    private final AppStatusManager manager;

    private AppStatusSupplier(final AppStatusManager manager) {
        this.manager = manager;
    }

    public static rx.c.f create(final AppStatusManager manager) {
        return new AppStatusSupplier(manager);
    }

    @Override
    public Object call() {
        return AppStatusManager.fetchStatus(manager);
    }
}
