package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

/**
 * Forwards the dismiss button click, with its dialog and button, to the fragment it was created
 * for.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

    private final KioskXmlDownloadRetryDialogFragment fragment;

    private DismissClickListener(KioskXmlDownloadRetryDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(KioskXmlDownloadRetryDialogFragment fragment) {
        return new DismissClickListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.onDismissClicked(dialog, which);
    }

}
