/*
 * Adapts a DownloadResourcesTask to an Rx Cancellable; ResourceLoadEmitter registers it on its
 * emitter, so ending that subscription cancels the download bound at create().
 */
package com.raltalor.purple.android.app.purple.status;

import rx.functions.Cancellable;

/**
 * When cancel() runs, it cancels the stored DownloadResourcesTask without interrupting it.
 */
final class ResourceStopAction implements Cancellable {

    private final PurpleAppResourcesManager.DownloadResourcesTask target;

    private ResourceStopAction(PurpleAppResourcesManager.DownloadResourcesTask target) {
        this.target = target;
    }

    public static Cancellable create(PurpleAppResourcesManager.DownloadResourcesTask target) {
        return new ResourceStopAction(target);
    }

    @Override
    public void cancel() throws Exception {
        target.cancel(false);
    }
}
