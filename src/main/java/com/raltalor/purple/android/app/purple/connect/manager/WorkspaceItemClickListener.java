/*
 * A click listener for one version row. It fixes the row's holder and Label at creation, so a
 * later rebind of the holder does not change which Label a click acts on.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import android.view.View;

import com.raltalor.purple.android.app.purple.connect.manager.model.Label;

/**
 * Routes a click to WorkspaceVersionViewHolder.onOpenClick with the holder and Label captured at
 * creation.
 */
final class WorkspaceItemClickListener implements View.OnClickListener {

    private final PurpleManagerWorkspaceFragment.WorkspaceVersionAdapter.WorkspaceVersionViewHolder holder;
    private final Label item;

    private WorkspaceItemClickListener(final PurpleManagerWorkspaceFragment.WorkspaceVersionAdapter.WorkspaceVersionViewHolder holder, final Label item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * Each call returns a new listener; the constructor is private, so this is the only way to
     * build one.
     */
    public static View.OnClickListener create(final PurpleManagerWorkspaceFragment.WorkspaceVersionAdapter.WorkspaceVersionViewHolder holder, final Label item) {
        return new WorkspaceItemClickListener(holder, item);
    }

    @Override
    public void onClick(final View view) {
        // Passes the clicked view along too, so onOpenClick can tell which view in the row fired.
        PurpleManagerWorkspaceFragment.WorkspaceVersionAdapter.WorkspaceVersionViewHolder.onOpenClick(holder, item, view);
    }

}
