package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

/**
 * Carries the fragment and issue id into the click so deleteIssue knows which issue to remove. The
 * dialog and button index are passed through unchanged.
 */
final class DeleteIssueClickListener implements DialogInterface.OnClickListener {
    private final DeleteIssueDialogFragment fragment;

    private final String issueId;

    private DeleteIssueClickListener(final DeleteIssueDialogFragment fragment, final String issueId) {
        this.fragment = fragment;
        this.issueId = issueId;
    }

    public static DialogInterface.OnClickListener create(final DeleteIssueDialogFragment fragment, final String issueId) {
        return new DeleteIssueClickListener(fragment, issueId);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DeleteIssueDialogFragment.deleteIssue(this.fragment, this.issueId, dialog, which);
    }
}
