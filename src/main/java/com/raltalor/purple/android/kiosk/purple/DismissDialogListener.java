/*
 * Bridges an Android dialog click to the context's dismissDialog, passing on both the dialog and
 * the which value (button or item index) unchanged.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    private final PurpleKioskContext context;

    private DismissDialogListener(final PurpleKioskContext context) {
        this.context = context;
    }

    public static DialogInterface.OnClickListener create(final PurpleKioskContext context) {
        return new DismissDialogListener(context);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        context.dismissDialog(dialog, which);
    }
}
