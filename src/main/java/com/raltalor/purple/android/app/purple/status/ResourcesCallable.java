/*
 * Defers manager.update(...) to call() time, passing the boolean fixed at creation; the create()
 * parameter named refresh is stored in the enabled field and forwarded unchanged.
 */
package com.raltalor.purple.android.app.purple.status;

import rx.functions.Func0;

final class ResourcesCallable implements Func0 {

    private final PurpleAppResourcesManager manager;

    private final boolean enabled;

    private ResourcesCallable(PurpleAppResourcesManager manager, boolean enabled) {
        this.manager = manager;
        this.enabled = enabled;
    }

    public static Func0 create(PurpleAppResourcesManager manager,
                               boolean refresh) {
        return new ResourcesCallable(manager, refresh);
    }

    @Override
    public Object call() {
        return manager.update(enabled);
    }
}
