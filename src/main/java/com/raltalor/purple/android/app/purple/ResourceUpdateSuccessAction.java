/*
 * onNext callback that only records each update result at debug level. Nothing else changes, and
 * the one shared instance serves every subscription.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.status.ResourcesUpdateResult;

import rx.functions.Action1;

final class ResourceUpdateSuccessAction implements Action1<ResourcesUpdateResult> {
    private static final ResourceUpdateSuccessAction INSTANCE = new ResourceUpdateSuccessAction();

    private ResourceUpdateSuccessAction() {
    }

    public static Action1<ResourcesUpdateResult> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(ResourcesUpdateResult result) {
        ResourceInitializer.LOG.debug("Result: {}", result);
    }
}
