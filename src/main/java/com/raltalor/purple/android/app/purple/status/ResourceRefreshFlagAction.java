package com.raltalor.purple.android.app.purple.status;

import rx.functions.Action0;

/**
 * Ends an up-to-date online update: clears the updating flag and notifies the listeners. The flag
 * is fixed at creation; every call() passes that same value to notifyUpdated.
 */
final class ResourceRefreshFlagAction implements Action0 {

    private final PurpleAppResourcesManager manager;

    private final boolean flag;

    private ResourceRefreshFlagAction(PurpleAppResourcesManager manager, boolean flag) {
        this.manager = manager;
        this.flag = flag;
    }

    public static Action0 create(PurpleAppResourcesManager manager, boolean flag) {
        return new ResourceRefreshFlagAction(manager, flag);
    }

    @Override
    public void call() {
        manager.updating.set(false);
        manager.notifyUpdated(flag);
    }
}
