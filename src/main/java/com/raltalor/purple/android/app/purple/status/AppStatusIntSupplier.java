package com.raltalor.purple.android.app.purple.status;

/**
 * Binds an int code at creation and passes it to loadStatusOrFallback on each call.
 */
final class AppStatusIntSupplier implements rx.functions.Func0 {

    private final AppStatusManager manager;
    private final int code;

    private AppStatusIntSupplier(final AppStatusManager manager, final int code) {
        this.manager = manager;
        this.code = code;
    }

    public static rx.functions.Func0 create(final AppStatusManager manager, final int code) {
        return new AppStatusIntSupplier(manager, code);
    }

    @Override
    public Object call() {
        return AppStatusManager.loadStatusOrFallback(manager, code);
    }
}
