/*
 * Starts a resource download for one Rx subscription. call() wraps the emitter in an
 * EmitterResultListener and hands it, together with the manager's context, its request URL builder
 * and the bound config, to a new DownloadResourcesTask. ResourceStateCallable creates the
 * observable with BUFFER backpressure, so results emitted before the subscriber requests them are
 * kept.
 */
package com.raltalor.purple.android.app.purple.status;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Binds a manager and a config so that each emitter passed to call() gets the result of a
 * download task for that config.
 */
final class ResourceLoadEmitter implements Action1<Emitter<ResourcesUpdateResult>> {

    private final PurpleAppResourcesManager manager;

    private final com.raltalor.purple.android.app.config.AppConfig config;

    private ResourceLoadEmitter(PurpleAppResourcesManager manager,
                                com.raltalor.purple.android.app.config.AppConfig config) {
        this.manager = manager;
        this.config = config;
    }

    public static Action1<Emitter<ResourcesUpdateResult>> create(PurpleAppResourcesManager manager,
                                          com.raltalor.purple.android.app.config.AppConfig config) {
        return new ResourceLoadEmitter(manager, config);
    }

    @Override
    public void call(Emitter<ResourcesUpdateResult> emitter) {
        final PurpleAppResourcesManager.EmitterResultListener listener =
                new PurpleAppResourcesManager.EmitterResultListener(emitter);
        final PurpleAppResourcesManager.DownloadResourcesTask downloadTask =
                new PurpleAppResourcesManager.DownloadResourcesTask(manager.context, manager.requestUrlBuilder, config, listener);
        // Registered before execute() so that an unsubscribe at any time after the task starts
        // cancels it through ResourceStopAction.
        emitter.setCancellation(ResourceStopAction.create(downloadTask));
        downloadTask.execute();
    }
}
