/*
 * A click listener tied to one row. The holder and the Workspace are fixed when create runs, so if
 * the holder is later rebound to another item, a click still opens the Workspace it was built
 * with.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import android.view.View;

import com.raltalor.purple.android.app.purple.connect.manager.model.Workspace;

/**
 * Opens the workspace of the captured Workspace through the captured holder's fragment.
 */
final class IssueMenuClickListener implements View.OnClickListener {

    private final PurpleManagerIssuesFragment.IssuesAdapter.IssueViewHolder holder;
    private final Workspace item;

    private IssueMenuClickListener(final PurpleManagerIssuesFragment.IssuesAdapter.IssueViewHolder holder, final Workspace item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * This is the only way to build one, since the constructor is private; each call returns a new
     * listener.
     */
    public static View.OnClickListener create(final PurpleManagerIssuesFragment.IssuesAdapter.IssueViewHolder holder, final Workspace item) {
        return new IssueMenuClickListener(holder, item);
    }

    @Override
    public void onClick(final View view) {
        // Reads holder.fragment at click time, not when the listener was created.
        holder.fragment.openWorkspace(item);
    }

}
