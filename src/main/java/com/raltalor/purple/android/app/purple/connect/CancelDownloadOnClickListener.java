/*
 * Handles the dialog's negative button. It asks the fragment's content manager to cancel the
 * package download by id and version, then cancels the dialog.
 */
package com.raltalor.purple.android.app.purple.connect;

import android.content.DialogInterface;

/**
 * Handles the cancel button of the download progress dialog.
 */
final class CancelDownloadOnClickListener implements DialogInterface.OnClickListener {

    private final DownloadProgressDialogFragment fragment;

    private CancelDownloadOnClickListener(final DownloadProgressDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(final DownloadProgressDialogFragment fragment) {
        return new CancelDownloadOnClickListener(fragment);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // With no package there is nothing to cancel, but the dialog still closes.
        if (fragment.contentPackage != null) {
            fragment.contentManager.cancelDownload(fragment.contentPackage.getId(), fragment.contentPackage.getVersion());
        }
        dialog.cancel();
    }
}
