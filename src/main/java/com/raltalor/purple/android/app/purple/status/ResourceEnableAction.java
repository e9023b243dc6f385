package com.raltalor.purple.android.app.purple.status;

import rx.functions.Action0;

/**
 * Ends an update without app config that had nothing to do: clears the updating flag and notifies
 * the listeners. The flag is fixed at creation; every call() passes that same value to notifyUpdated.
 */
final class ResourceEnableAction implements Action0 {

    private final PurpleAppResourcesManager manager;

    private final boolean flag;

    private ResourceEnableAction(PurpleAppResourcesManager manager, boolean flag) {
        this.manager = manager;
        this.flag = flag;
    }

    public static Action0 create(PurpleAppResourcesManager manager, boolean flag) {
        return new ResourceEnableAction(manager, flag);
    }

    @Override
    public void call() {
        PurpleAppResourcesManager.LOG.debug("update -> finished update");
        manager.updating.set(false);
        manager.notifyUpdated(flag);
    }
}
