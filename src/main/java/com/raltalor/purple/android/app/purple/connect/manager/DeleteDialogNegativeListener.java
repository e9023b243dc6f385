package com.raltalor.purple.android.app.purple.connect.manager;

import android.content.DialogInterface;

/**
 * Stateless singleton for the delete dialog's negative button: it cancels the dialog.
 */
final class DeleteDialogNegativeListener implements DialogInterface.OnClickListener {

    private static final DeleteDialogNegativeListener INSTANCE = new DeleteDialogNegativeListener();

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    private DeleteDialogNegativeListener() {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
