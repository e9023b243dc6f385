package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

/**
 * Bound to one dialog fragment. The cancel button dismisses the dialog and opens the old version.
 */
final class IssueUpdateCancelListener implements DialogInterface.OnClickListener {

    private final IssueUpdateAvailableDialogFragment fragment;

    private IssueUpdateCancelListener(final IssueUpdateAvailableDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A new instance for each fragment, because the listener keeps that fragment.
     */
    public static DialogInterface.OnClickListener create(
            final IssueUpdateAvailableDialogFragment fragment) {
        return new IssueUpdateCancelListener(fragment);
    }

    @Override
    public void onClick(final DialogInterface dialog,
                        final int which) {
        dialog.dismiss();
        fragment.openIssue();
    }

}
