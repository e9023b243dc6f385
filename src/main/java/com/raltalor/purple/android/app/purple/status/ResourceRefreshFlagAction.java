package com.raltalor.purple.android.app.purple.status;

import rx.functions.Action0;

/**
 * The flag is fixed at creation. Every call() applies that same value through setRefreshFlag.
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
        PurpleAppResourcesManager.setRefreshFlag(manager, flag);
    }
}
