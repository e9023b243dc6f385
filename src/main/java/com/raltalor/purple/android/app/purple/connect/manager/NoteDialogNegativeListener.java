package com.raltalor.purple.android.app.purple.connect.manager;

import android.content.DialogInterface;

/**
 * Stateless singleton for the negative button of the note dialog in edit mode: it cancels the
 * dialog.
 */
final class NoteDialogNegativeListener implements DialogInterface.OnClickListener {

    private static final NoteDialogNegativeListener INSTANCE = new NoteDialogNegativeListener();

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    private NoteDialogNegativeListener() {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
