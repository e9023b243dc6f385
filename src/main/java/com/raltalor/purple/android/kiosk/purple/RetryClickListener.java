package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

/**
 * Forwards the retry button click, with its dialog and button, to the fragment it was created for.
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
        fragment.onRetryClicked(dialog, which);
    }

}
