package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

/**
 * The dismiss button closes the dialog and the activity hosting the fragment it was created for.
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
        dialog.dismiss();
        // Cancel closes the hosting activity, not just the dialog.
        this.fragment.getActivity().finish();
    }

}
