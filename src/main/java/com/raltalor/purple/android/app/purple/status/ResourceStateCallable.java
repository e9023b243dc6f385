package com.raltalor.purple.android.app.purple.status;

import rx.functions.Func0;

/**
 * Defers reading the manager's state until call(). Each call reads it again.
 */
final class ResourceStateCallable implements Func0 {

    private final PurpleAppResourcesManager manager;

    private ResourceStateCallable(PurpleAppResourcesManager manager) {
        this.manager = manager;
    }

    public static Func0 create(PurpleAppResourcesManager manager) {
        return new ResourceStateCallable(manager);
    }

    @Override
    public Object call() {
        return PurpleAppResourcesManager.getState(manager);
    }
}
