/*
 * Dagger adapter that tells the object graph which type KioskContentPresenterModule injects and
 * how to build an instance of that module. It contributes no static injections and no included
 * modules, as its empty arrays show.
 */
package com.raltalor.purple.android.presenter.storytelling.kiosk;

import dagger.internal.ModuleAdapter;

/**
 * A manager of modules and is responsible for instantiating and providing access to implementations
 * of those modules.
 */
public final class KioskContentPresenterModule$$ModuleAdapter extends ModuleAdapter<KioskContentPresenterModule> {

    private static final String[] INJECTS = {
        "members/" +
        "com.raltalor.purple.android.presenter.storytelling.kiosk." +
        "KioskContentPresenter",
    };
    private static final Class<?>[] STATIC_INJECTIONS = {};
    private static final Class<?>[] INCLUDES = {};

    public KioskContentPresenterModule$$ModuleAdapter() {
        super(KioskContentPresenterModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true,
              false);
    }

    @Override
    public KioskContentPresenterModule newModule() {
        // Delegates to createModule, which uses the no-argument constructor, so the module is
        // built without any state.
        return createModule();
    }

    public KioskContentPresenterModule createModule() {
        return new KioskContentPresenterModule();
    }
}
