package com.raltalor.purple.android.app.purple.status;

import rx.functions.Action0;

/**
 * Defers the static PurpleAppResourcesManager.start(manager) until call().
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
        PurpleAppResourcesManager.start(manager);
    }
}
