package com.raltalor.purple.android.app.purple.connect.manager;

import android.content.DialogInterface;

/**
 * Stateless singleton for the positive button of the note dialog in create mode: it dismisses the
 * dialog.
 */
final class NoteDialogOptionListener implements DialogInterface.OnClickListener {

    private static final NoteDialogOptionListener INSTANCE = new NoteDialogOptionListener();

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    private NoteDialogOptionListener() {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
