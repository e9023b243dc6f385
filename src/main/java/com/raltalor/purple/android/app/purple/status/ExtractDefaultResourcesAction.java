/*
 * Serves as the body of an emitter-based observable. It starts a task that extracts the bundled
 * default_resources.zip asset, and routes that task's single success or failure back into the
 * emitter, which then completes.
 */
package com.raltalor.purple.android.app.purple.status;

import rx.Emitter;

final class ExtractDefaultResourcesAction implements rx.functions.Action1 {
    private final PurpleAppResourcesManager manager;

    private ExtractDefaultResourcesAction(final PurpleAppResourcesManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Action1 create(final PurpleAppResourcesManager manager) {
        return new ExtractDefaultResourcesAction(manager);
    }


    @SuppressWarnings("unchecked")
    @Override
    public void call(final Object o) {
        final Emitter<ResourcesUpdateResult> emitter = (Emitter<ResourcesUpdateResult>) o;

        PurpleAppResourcesManager.LOG.debug("extractDefaultResources");
        final PurpleAppResourcesManager.EmitterResultListener listener =
                new PurpleAppResourcesManager.EmitterResultListener(emitter);
        final PurpleAppResourcesManager.BundledResourcesTask defaultResources =
                new PurpleAppResourcesManager.BundledResourcesTask(manager.context, listener);

        // Registered before the task starts, so cancelling the subscription reaches the running
        // task through ResourceCleanupAction.
        emitter.setCancellation(ResourceCleanupAction.create(defaultResources));
        defaultResources.execute();
    }
}
