package com.raltalor.purple.android.app.purple.status;

import rx.functions.Action0;

/**
 * Clears the manager's updating flag when a download ends, so the next update() can start. It
 * holds no state beyond the manager.
 */
final class ResourcesRefreshAction implements Action0 {

    private final PurpleAppResourcesManager manager;

    private ResourcesRefreshAction(PurpleAppResourcesManager manager) {
        this.manager = manager;
    }

    public static Action0 create(PurpleAppResourcesManager manager) {
        return new ResourcesRefreshAction(manager);
    }

    @Override
    public void call() {
        manager.updating.set(false);
    }
}
