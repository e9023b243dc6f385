package com.raltalor.purple.android.app.purple.status;

import rx.functions.Action0;

/**
 * Clears the manager's updating flag when the default extraction ends, so the next update() can
 * start.
 */
final class ResourcesStartAction implements Action0 {

    private final PurpleAppResourcesManager manager;

    private ResourcesStartAction(PurpleAppResourcesManager manager) {
        this.manager = manager;
    }

    public static Action0 create(PurpleAppResourcesManager manager) {
        return new ResourcesStartAction(manager);
    }

    @Override
    public void call() {
        manager.updating.set(false);
    }
}
