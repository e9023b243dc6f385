/*
 * On success it stores the config's resources-last-modified value under
 * DYNAMIC_RESOURCES_LAST_MODIFIED before notifying listeners with true, so the stamp is already
 * saved when listeners react. On failure only the error is passed on, and the stored stamp keeps
 * its old value. ResourceStateCallable installs it with doOnNext after observeOn, so it runs on
 * the main thread.
 */
package com.raltalor.purple.android.app.purple.status;

import rx.functions.Action1;

/**
 * Binds a manager and a config so that each ResourcesUpdateResult of a download passed to call()
 * is recorded and reported to the manager's listeners.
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
        PurpleAppResourcesManager.LOG.debug("downloadLatestResources -> finished, success: {}, error: {}",
                result.isSuccess(), result.getError());
        if (result.isSuccess()) {
            // The value comes from the config the download was started with, not from a fresh
            // read, so the stored stamp matches the resources that were requested.
            manager.persistentDataService.putLong("DYNAMIC_RESOURCES_LAST_MODIFIED",
                    config.getResourcesLastModified());
            manager.notifyUpdated(true);
        } else {
            manager.notifyError(result.getError());
        }
    }
}
