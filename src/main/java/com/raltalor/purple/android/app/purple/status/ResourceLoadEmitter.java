package com.raltalor.purple.android.app.purple.status;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Binds a manager and a config so that each emitter passed to call() is handed to loadResources
 * with both.
 */
final class ResourceLoadEmitter implements Action1<Emitter> {

    private final PurpleAppResourcesManager manager;

    private final com.raltalor.purple.android.app.config.AppConfig config;

    private ResourceLoadEmitter(PurpleAppResourcesManager manager,
                                com.raltalor.purple.android.app.config.AppConfig config) {
        this.manager = manager;
        this.config = config;
    }

    public static Action1<Emitter> create(PurpleAppResourcesManager manager,
                                          com.raltalor.purple.android.app.config.AppConfig config) {
        return new ResourceLoadEmitter(manager, config);
    }

    @Override
    public void call(Emitter emitter) {
        PurpleAppResourcesManager.loadResources(manager, config, emitter);
    }
}
