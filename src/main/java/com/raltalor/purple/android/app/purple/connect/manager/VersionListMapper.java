/*
 * A raw Func1 that maps each VersionList to the result of
 * PurpleManagerWorkspaceFragment.workspaceLabels; input of any other type throws
 * ClassCastException.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.app.purple.connect.manager.model.VersionList;

import rx.functions.Func1;

final class VersionListMapper implements Func1 {

    /**
     * Stateless, so one shared instance is enough for all callers.
     */
    private static final VersionListMapper INSTANCE = new VersionListMapper();

    private VersionListMapper() {

    }

    public static Func1 getInstance() {
        return VersionListMapper.INSTANCE;
    }

    @Override
    public Object call(final Object o) {
        return PurpleManagerWorkspaceFragment.workspaceLabels((VersionList) o);
    }

}
