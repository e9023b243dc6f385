package com.raltalor.purple.android.app.purple.connect.manager;

import android.view.View;

import com.raltalor.purple.android.app.purple.connect.manager.model.Workspace;

/**
 * Opens the versions of the Workspace captured at creation, not whatever the holder shows later,
 * through the holder's fragment.
 */
final class IssueClickListener implements View.OnClickListener {

    private final PurpleManagerIssuesFragment.IssuesAdapter.IssueViewHolder holder;
    private final Workspace item;

    private IssueClickListener(final PurpleManagerIssuesFragment.IssuesAdapter.IssueViewHolder holder, final Workspace item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * Create one per bind so the click reports the row's current item.
     */
    public static View.OnClickListener create(final PurpleManagerIssuesFragment.IssuesAdapter.IssueViewHolder holder, final Workspace item) {
        return new IssueClickListener(holder, item);
    }

    @Override
    public void onClick(final View view) {
        holder.fragment.openVersions(item);
    }

}
