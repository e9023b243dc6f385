/*
 * Shared click listener that closes the dialog on every click, whichever button was pressed.
 * BrowserErrorDialogFragment uses it for its only button.
 */
package com.raltalor.purple.android.app.purple;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    private static final DismissClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
