package com.raltalor.purple.android.app.purple.connect.manager;

import android.view.View;

import com.raltalor.purple.android.app.purple.connect.manager.model.Issue;

/**
 * Captures holder and issue when created, so a click acts on the issue given at that time, even if
 * the holder later shows another. The click starts the download-or-open flow of the holder's
 * fragment for that issue.
 */
final class VersionItemClickListener implements View.OnClickListener {

    public static View.OnClickListener create(PurpleManagerIssueVersionsFragment.VersionListAdapter.VersionViewHolder holder, Issue issue) {
        return new VersionItemClickListener(holder, issue);
    }

    private final PurpleManagerIssueVersionsFragment.VersionListAdapter.VersionViewHolder holder;

    private final Issue issue;

    private VersionItemClickListener(PurpleManagerIssueVersionsFragment.VersionListAdapter.VersionViewHolder holder, Issue issue) {
        this.holder = holder;
        this.issue = issue;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.downloadVersion(issue);
    }
}
