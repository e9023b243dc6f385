package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

/**
 * Holds no state, so one instance is shared. Every click dismisses the dialog.
 */
final class DeleteIssueDismissListener implements DialogInterface.OnClickListener {
    private static final DeleteIssueDismissListener INSTANCE = new DeleteIssueDismissListener();

    private DeleteIssueDismissListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
