/*
 * One shared, stateless click listener. It forwards each click, with its dialog and button index,
 * to UnknownDownloadErrorDialogFragment.dismissDialog, so the response to the button lives in that
 * fragment.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

final class UnknownDownloadDismissListener implements DialogInterface.OnClickListener {
    private static final UnknownDownloadDismissListener INSTANCE = new UnknownDownloadDismissListener();

    private UnknownDownloadDismissListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UnknownDownloadErrorDialogFragment.dismissDialog(dialog, which);
    }
}
