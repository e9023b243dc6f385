/*
 * Registers ComposerConnectApplicationModule, which contributes no bindings of its own, so the
 * graph may inject BonjourAndroidServiceImpl; it declares no static injections and no included
 * modules.
 */
package com.raltalor.purple.android.app.purple.connect.composer;

import dagger.internal.ModuleAdapter;

public final class ComposerConnectApplicationModule$$ModuleAdapter extends ModuleAdapter<ComposerConnectApplicationModule> {
    private static final String[] injectsClasses =
            new String[] {"members/com.raltalor.purple.android.app.purple.connect.composer.bonjour.BonjourAndroidServiceImpl", };

    private static final Class<?>[] includesNone = new Class<?>[0];

    private static final Class<?>[] excludesNone = new Class<?>[0];

    public ComposerConnectApplicationModule$$ModuleAdapter() {
        // Following ModuleAdapter's argument order, overrides is false, complete true and library
        // false.
        super(ComposerConnectApplicationModule.class, injectsClasses, includesNone,
                false, excludesNone, true,
                false);
    }

    @Override
    public ComposerConnectApplicationModule newModule() {
        return new ComposerConnectApplicationModule();
    }
}
