package com.raltalor.purple.android.app.purple.connect.manager;

import android.content.DialogInterface;

/**
 * Stateless singleton for the positive button of the note dialog in edit mode: it dismisses the
 * dialog.
 */
final class NoteDialogPositiveListener implements DialogInterface.OnClickListener {

    private static final NoteDialogPositiveListener INSTANCE = new NoteDialogPositiveListener();

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    private NoteDialogPositiveListener() {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
