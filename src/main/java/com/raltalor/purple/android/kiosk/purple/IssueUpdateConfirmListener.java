package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

/**
 * Bound to one dialog fragment. Forwards the confirm button to its static confirmUpdate handler.
 */
final class IssueUpdateConfirmListener implements DialogInterface.OnClickListener {

    private final IssueUpdateAvailableDialogFragment fragment;

    private IssueUpdateConfirmListener(final IssueUpdateAvailableDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A new instance for each fragment, because the listener keeps that fragment.
     */
    public static DialogInterface.OnClickListener create(
            final IssueUpdateAvailableDialogFragment fragment) {
        return new IssueUpdateConfirmListener(fragment);
    }

    @Override
    public void onClick(final DialogInterface dialog,
                        final int which) {
        IssueUpdateAvailableDialogFragment.confirmUpdate(fragment, dialog, which);
    }

}
