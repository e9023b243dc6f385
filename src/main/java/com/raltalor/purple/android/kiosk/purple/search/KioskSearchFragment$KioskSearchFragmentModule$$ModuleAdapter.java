/*
 * Connects the KioskSearchFragmentModule to Dagger 1's object graph. It declares which types the
 * module may inject, and newModule creates the module instance when the fragment extends its
 * graph.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import dagger.internal.ModuleAdapter;

public final class KioskSearchFragment$KioskSearchFragmentModule$$ModuleAdapter extends ModuleAdapter<KioskSearchFragment.KioskSearchFragmentModule> {
    /**
     * This list matches the injects list in the module annotation. Any type that the fragment's
     * graph must inject and that is missing here is rejected when the graph is checked.
     */
    private static final String[] INJECTS = { "members/com.raltalor.purple.android.kiosk.purple.search.KioskSearchFragment", "members/com.raltalor.purple.android.kiosk.purple.IssueUpdateAvailableDialogFragment", "members/com.raltalor.purple.android.kiosk.purple.DeleteIssueDialogFragment", "members/com.raltalor.purple.android.kiosk.purple.PackageFileNotFoundErrorDialogFragment" };
    private static final Class<?>[] STATIC_INJECTIONS = {  };
    private static final Class<?>[] INCLUDES = {  };

    public KioskSearchFragment$KioskSearchFragmentModule$$ModuleAdapter() {
        // The flags are overrides false, complete true and library false. These match the module
        // annotation, which sets none of them and so keeps Dagger's defaults.
        super(KioskSearchFragment.KioskSearchFragmentModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
    }

    @Override
    public KioskSearchFragment.KioskSearchFragmentModule newModule() {
        return new KioskSearchFragment.KioskSearchFragmentModule();
    }
}
