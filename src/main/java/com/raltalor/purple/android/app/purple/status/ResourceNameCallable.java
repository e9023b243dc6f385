/*
 * Wraps manager.getFile(name) in a Callable, so the lookup of one named resource file runs only
 * when invoked; each instance always looks up the name it was created with.
 */
package com.raltalor.purple.android.app.purple.status;

import java.util.concurrent.Callable;

final class ResourceNameCallable implements Callable {

    private final PurpleAppResourcesManager manager;

    private final String name;

    private ResourceNameCallable(PurpleAppResourcesManager manager, String name) {
        this.manager = manager;
        this.name = name;
    }

    public static Callable create(PurpleAppResourcesManager manager, String name) {
        return new ResourceNameCallable(manager, name);
    }

    @Override
    public Object call() throws Exception {
        return manager.getFile(name);
    }
}
