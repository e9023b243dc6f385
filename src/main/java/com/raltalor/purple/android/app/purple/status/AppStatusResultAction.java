package com.raltalor.purple.android.app.purple.status;

/**
 * Stores each emitted AppGuardResponse as the manager's status and hands it to the manager's
 * listeners. The value is cast without checking.
 */
final class AppStatusResultAction implements rx.functions.Action1 {
    private final AppStatusManager manager;

    private AppStatusResultAction(final AppStatusManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Action1 create(final AppStatusManager manager) {
        return new AppStatusResultAction(manager);
    }

    @Override
    public void call(final Object o) {
        final AppGuardResponse status = (AppGuardResponse) o;
        manager.status = status;
        manager.notifyListeners(status);
    }
}
