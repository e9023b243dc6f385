package com.raltalor.purple.android.app.purple.status;

import rx.functions.Action0;

/**
 * The flag is fixed at creation. Every call() passes that same value to setDisabled.
 */
final class ResourceDisableAction implements Action0 {

    private final PurpleAppResourcesManager manager;

    private final boolean flag;

    private ResourceDisableAction(PurpleAppResourcesManager manager, boolean flag) {
        this.manager = manager;
        this.flag = flag;
    }

    public static Action0 create(PurpleAppResourcesManager manager, boolean flag) {
        return new ResourceDisableAction(manager, flag);
    }

    @Override
    public void call() {
        PurpleAppResourcesManager.setDisabled(manager, flag);
    }
}
