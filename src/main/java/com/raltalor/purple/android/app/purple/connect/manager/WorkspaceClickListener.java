/*
 * A click listener that passes both its captured fragment and the clicked view to the static
 * onCurrentVersionClick, so the handler knows which view fired.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import android.view.View;

final class WorkspaceClickListener implements View.OnClickListener {

    /**
     * A strong reference, so the fragment stays reachable for as long as a view holds this
     * listener.
     */
    private final PurpleManagerWorkspaceFragment fragment;

    private WorkspaceClickListener(final PurpleManagerWorkspaceFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final PurpleManagerWorkspaceFragment fragment) {
        return new WorkspaceClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        PurpleManagerWorkspaceFragment.onCurrentVersionClick(this.fragment, view);
    }

}
