/*
 * Clears the manager's updating flag when the extraction stream terminates, so a later update call
 * can start a new run.
 */
package com.raltalor.purple.android.app.purple.status;

final class ResetUpdatingAction implements rx.functions.Action0 {
    private final PurpleAppResourcesManager manager;

    private ResetUpdatingAction(final PurpleAppResourcesManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Action0 create(final PurpleAppResourcesManager manager) {
        return new ResetUpdatingAction(manager);
    }

    @Override
    public void call() {
        manager.updating.set(false);
    }
}
