package com.raltalor.purple.android.app.purple.status;

import rx.functions.Cancellable;

/**
 * When cancel() runs, it hands the stored DownloadResourcesTask to PurpleAppResourcesManager.stop.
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
        PurpleAppResourcesManager.stop(target);
    }
}
