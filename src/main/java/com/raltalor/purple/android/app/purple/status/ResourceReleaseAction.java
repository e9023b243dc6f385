/*
 * Adapts a ShippedResourcesTask to an Rx Cancellable; ResourceEmitterAction registers it on its
 * emitter, so ending that subscription cancels the extraction task bound at create().
 */
package com.raltalor.purple.android.app.purple.status;

import rx.functions.Cancellable;

/**
 * When cancel() runs, it cancels the stored ShippedResourcesTask without interrupting it.
 */
final class ResourceReleaseAction implements Cancellable {

    private final PurpleAppResourcesManager.ShippedResourcesTask target;

    private ResourceReleaseAction(PurpleAppResourcesManager.ShippedResourcesTask target) {
        this.target = target;
    }

    public static Cancellable create(PurpleAppResourcesManager.ShippedResourcesTask target) {
        return new ResourceReleaseAction(target);
    }

    @Override
    public void cancel() throws Exception {
        target.cancel(false);
    }
}
