/*
 * Defers manager.fetchStatus() behind a Callable, so the status fetch runs only when call() is
 * invoked and its result or exception goes straight back to the caller.
 */
package com.raltalor.purple.android.app.purple.status;

import java.util.concurrent.Callable;

final class AppStatusCallable implements Callable {

    private final AppStatusManager manager;

    private AppStatusCallable(AppStatusManager manager) {
        this.manager = manager;
    }

    public static Callable create(AppStatusManager manager) {
        return new AppStatusCallable(manager);
    }

    @Override
    public Object call() throws Exception {
        return manager.fetchStatus();
    }
}
