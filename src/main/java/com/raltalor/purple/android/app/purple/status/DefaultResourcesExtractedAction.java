/*
 * Runs after the default resources are extracted. On success it stores the shipped last-modified
 * value under the key update reads as the local timestamp, then tells listeners that resources
 * changed; on failure it hands the error to the listeners.
 */
package com.raltalor.purple.android.app.purple.status;

final class DefaultResourcesExtractedAction implements rx.functions.Action1 {

    private final PurpleAppResourcesManager manager;

    private DefaultResourcesExtractedAction(final PurpleAppResourcesManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Action1 create(final PurpleAppResourcesManager manager) {
        return new DefaultResourcesExtractedAction(manager);
    }

    @Override
    public void call(final Object o) {
        final ResourcesUpdateResult result = (ResourcesUpdateResult) o;
        if (result.isSuccess()) {
            manager.persistentDataService.putLong("DYNAMIC_RESOURCES_LAST_MODIFIED", manager.getLastModified());
            manager.notifyUpdated(true);
        } else {
            manager.notifyError(result.getError());
        }
    }
}
