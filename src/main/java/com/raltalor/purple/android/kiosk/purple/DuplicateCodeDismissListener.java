/*
 * One shared, stateless click listener. Each click forwards the dialog and button index to
 * DuplicateCodeDialogFragment.dismissDialog, which dismisses the dialog whichever button was
 * pressed.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

final class DuplicateCodeDismissListener implements DialogInterface.OnClickListener {
    private static final DuplicateCodeDismissListener INSTANCE = new DuplicateCodeDismissListener();

    private DuplicateCodeDismissListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DuplicateCodeDialogFragment.dismissDialog(dialog, which);
    }
}
