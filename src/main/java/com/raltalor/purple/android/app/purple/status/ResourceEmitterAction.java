/*
 * Starts extraction of the shipped resources for one Rx subscription. Each call() wraps the
 * emitter in an EmitterResultListener, builds a ShippedResourcesTask from the manager's context
 * and that listener, and starts it. Nothing is emitted here; the listener passes on whatever
 * result the task reports.
 */
package com.raltalor.purple.android.app.purple.status;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Each emitter passed to call() gets the result of a task that extracts assets/resources.zip for the
 * bound manager.
 */
final class ResourceEmitterAction implements Action1<Emitter<ResourcesUpdateResult>> {

    private final PurpleAppResourcesManager manager;

    private ResourceEmitterAction(PurpleAppResourcesManager manager) {
        this.manager = manager;
    }

    public static Action1<Emitter<ResourcesUpdateResult>> create(PurpleAppResourcesManager manager) {
        return new ResourceEmitterAction(manager);
    }

    @Override
    public void call(Emitter<ResourcesUpdateResult> emitter) {
        PurpleAppResourcesManager.LOG.debug("extractShippedResources");
        final PurpleAppResourcesManager.EmitterResultListener listener =
                new PurpleAppResourcesManager.EmitterResultListener(emitter);
        final PurpleAppResourcesManager.ShippedResourcesTask shippedResources =
                new PurpleAppResourcesManager.ShippedResourcesTask(manager.context, listener);
        // The cancellation is registered before execute(), so an unsubscribe at any time after the
        // task starts reaches the task through ResourceReleaseAction.
        emitter.setCancellation(ResourceReleaseAction.create(shippedResources));
        shippedResources.execute();
    }
}
