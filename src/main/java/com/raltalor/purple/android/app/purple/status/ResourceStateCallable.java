/*
 * When an app config exists, the download observable subscribes on the io scheduler and delivers
 * on the main thread. It records each result through ResourceEventEmitter and clears the manager's
 * updating flag on completion or error through ResourcesRefreshAction.
 */
package com.raltalor.purple.android.app.purple.status;

import com.raltalor.purple.android.app.config.AppConfig;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Body of downloadLatestResources, deferred until call(). Each call reads the app config again; with
 * no app config, success is emitted without downloading.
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
        PurpleAppResourcesManager.LOG.debug("downloadLatestResources");
        // Read at call time, not at creation, so a config that became available after create() is
        // still used.
        final AppConfig appConfig = manager.appConfigurationManager.getConfig();
        return appConfig != null
                ? Observable.create(ResourceLoadEmitter.create(manager, appConfig), Emitter.BackpressureMode.BUFFER)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(ResourceEventEmitter.create(manager, appConfig))
                            .doOnTerminate(ResourcesRefreshAction.create(manager))
                : Observable.just(ResourcesUpdateResult.success());
    }
}
