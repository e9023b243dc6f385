/*
 * Supplies one shared listener for the delete dialog's positive button, so every dialog can reuse
 * the same instance through getInstance.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import android.content.DialogInterface;

/**
 * Stateless singleton for the delete dialog's positive button: it dismisses the dialog.
 */
final class DeleteDialogPositiveListener implements DialogInterface.OnClickListener {

    private static final DeleteDialogPositiveListener INSTANCE = new DeleteDialogPositiveListener();

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    private DeleteDialogPositiveListener() {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike the negative listener's cancel, dismiss does not notify any cancel listener set
        // on the dialog.
        dialog.dismiss();
    }
}
