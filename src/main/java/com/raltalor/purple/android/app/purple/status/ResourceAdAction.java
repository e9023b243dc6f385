package com.raltalor.purple.android.app.purple.status;

import rx.functions.Action1;

/**
 * Each update result of the shipped extraction passed to call() is recorded and reported to the
 * bound manager's listeners.
 */
final class ResourceAdAction implements Action1<ResourcesUpdateResult> {

    private final PurpleAppResourcesManager manager;

    private ResourceAdAction(PurpleAppResourcesManager manager) {
        this.manager = manager;
    }

    public static Action1<ResourcesUpdateResult> create(PurpleAppResourcesManager manager) {
        return new ResourceAdAction(manager);
    }

    @Override
    public void call(ResourcesUpdateResult updateResult) {
        if (updateResult.isSuccess()) {
            // The shipped timestamp is stored whether the success came from
            // the shipped archive or its default fallback. Shipped is not
            // retried until its timestamp grows.
            manager.persistentDataService.putLong("DYNAMIC_RESOURCES_LAST_MODIFIED", manager.getLastModified());
            manager.notifyUpdated(true);
        } else {
            manager.notifyError(updateResult.getError());
        }
    }
}
