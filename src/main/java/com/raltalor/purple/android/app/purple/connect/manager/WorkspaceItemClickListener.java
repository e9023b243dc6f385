package com.raltalor.purple.android.app.purple.connect.manager;

import android.view.View;

import com.raltalor.purple.android.app.purple.connect.manager.model.Label;

/**
 * Routes a click to WorkspaceViewHolder.onItemClick with the holder and Label captured at
 * creation.
 */
final class WorkspaceItemClickListener implements View.OnClickListener {

    private final PurpleManagerWorkspaceFragment.WorkspaceAdapter.WorkspaceViewHolder holder;
    private final Label item;

    private WorkspaceItemClickListener(final PurpleManagerWorkspaceFragment.WorkspaceAdapter.WorkspaceViewHolder holder, final Label item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * Create one per bind. A reused listener keeps reporting the earlier Label.
     */
    public static View.OnClickListener create(final PurpleManagerWorkspaceFragment.WorkspaceAdapter.WorkspaceViewHolder holder, final Label item) {
        return new WorkspaceItemClickListener(holder, item);
    }

    @Override
    public void onClick(final View view) {
        PurpleManagerWorkspaceFragment.WorkspaceAdapter.WorkspaceViewHolder.onItemClick(holder, item, view);
    }

}
