package com.raltalor.purple.android.app.purple.status;

import rx.functions.Action0;

/**
 * Defers downloadLatestResources() until call(). It holds no state beyond the manager.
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
        manager.downloadLatestResources();
    }
}
