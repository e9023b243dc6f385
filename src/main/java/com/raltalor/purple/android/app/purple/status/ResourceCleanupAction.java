/*
 * Adapts a BundledResourcesTask to an Rx Cancellable, so an emitter it is handed to can cancel
 * that task when the subscription ends; each instance stays bound to the one task given to
 * create().
 */
package com.raltalor.purple.android.app.purple.status;

import rx.functions.Cancellable;

/**
 * When cancel() runs, it cancels the stored BundledResourcesTask without interrupting it.
 */
final class ResourceCleanupAction implements Cancellable {

    private final PurpleAppResourcesManager.BundledResourcesTask target;

    private ResourceCleanupAction(PurpleAppResourcesManager.BundledResourcesTask target) {
        this.target = target;
    }

    public static Cancellable create(PurpleAppResourcesManager.BundledResourcesTask target) {
        return new ResourceCleanupAction(target);
    }

    @Override
    public void cancel() throws Exception {
        target.cancel(false);
    }
}
