/*
 * Each instance holds one fragment and uses that fragment's connectivity service and its update
 * and dialog methods.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

/**
 * Bound to one dialog fragment. The confirm button dismisses the dialog and starts the update.
 */
final class IssueUpdateConfirmListener implements DialogInterface.OnClickListener {

    private final IssueUpdateAvailableDialogFragment fragment;

    private IssueUpdateConfirmListener(final IssueUpdateAvailableDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(
            final IssueUpdateAvailableDialogFragment fragment) {
        return new IssueUpdateConfirmListener(fragment);
    }

    @Override
    public void onClick(final DialogInterface dialog,
                        final int which) {
        // The dialog is dismissed before the connectivity check, so it closes in both cases.
        // Connectivity is read at click time, and when there is no connection the fragment shows
        // its no-connection dialog instead of updating.
        dialog.dismiss();
        if (fragment.connectivityService.isConnected()) {
            fragment.updateIssue();
        } else {
            fragment.showNoConnectionDialog();
        }
    }

}
