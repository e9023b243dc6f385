package com.raltalor.purple.android.app.purple.status;

import rx.functions.Action1;

/**
 * Binds a manager and a config so that each ResourcesUpdateResult passed to call() goes to
 * emitResult along with both.
 */
final class ResourceEventEmitter implements Action1<ResourcesUpdateResult> {

    private final PurpleAppResourcesManager manager;

    private final com.raltalor.purple.android.app.config.AppConfig config;

    private ResourceEventEmitter(PurpleAppResourcesManager manager,
                                 com.raltalor.purple.android.app.config.AppConfig config) {
        this.manager = manager;
        this.config = config;
    }

    public static Action1<ResourcesUpdateResult> create(PurpleAppResourcesManager manager,
                                                        com.raltalor.purple.android.app.config.AppConfig config) {
        return new ResourceEventEmitter(manager, config);
    }

    @Override
    public void call(ResourcesUpdateResult result) {
        PurpleAppResourcesManager.emitResult(manager, config, result);
    }
}
