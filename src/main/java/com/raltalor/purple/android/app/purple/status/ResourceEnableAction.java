package com.raltalor.purple.android.app.purple.status;

import rx.functions.Action0;

/**
 * The flag is fixed at creation. Every call() passes that same value to setEnabled.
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
        PurpleAppResourcesManager.setEnabled(manager, flag);
    }
}
