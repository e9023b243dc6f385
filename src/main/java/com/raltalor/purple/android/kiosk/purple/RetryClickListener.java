package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

/**
 * Refreshes the kiosk through the manager of the fragment it was created for on the retry click.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {

    private final KioskXmlDownloadRetryDialogFragment fragment;

    private RetryClickListener(KioskXmlDownloadRetryDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(KioskXmlDownloadRetryDialogFragment fragment) {
        return new RetryClickListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.kioskManager.refresh();
    }

}
