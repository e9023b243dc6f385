/*
 * An Rx completion action that closes the dialog captured at creation. It lets the dialog close
 * once a stream completes, whether or not anything was emitted.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

final class DialogDismissAction implements rx.functions.Action0 {

    private final DialogInterface dialog;

    private DialogDismissAction(final DialogInterface dialog) {
        this.dialog = dialog;
    }

    public static rx.functions.Action0 create(final DialogInterface dialog) {
        return new DialogDismissAction(dialog);
    }

    @Override
    public void call() {
        this.dialog.dismiss();
    }
}
