package com.raltalor.purple.android.app.purple.status;

import rx.functions.Action1;

/**
 * Each update result passed to call() is handed to emitAd together with the bound manager.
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
        PurpleAppResourcesManager.emitAd(manager, updateResult);
    }
}
