/*
 * Dialog button listener that only dismisses its dialog. LicenseDialogAction uses it for the OK
 * button.
 */
package com.raltalor.purple.android.app.purple.about;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * A single shared instance is enough because the listener holds no state.
     */
    private static final DismissDialogListener INSTANCE = new DismissDialogListener();

    private DismissDialogListener() {
        super();
    }

    public static DialogInterface.OnClickListener of() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
