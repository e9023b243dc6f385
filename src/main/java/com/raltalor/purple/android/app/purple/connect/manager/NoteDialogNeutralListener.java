package com.raltalor.purple.android.app.purple.connect.manager;

import android.content.DialogInterface;

/**
 * Stateless singleton for the negative button of the note dialog in create mode: it cancels the
 * dialog.
 */
final class NoteDialogNeutralListener implements DialogInterface.OnClickListener {

    private static final NoteDialogNeutralListener INSTANCE = new NoteDialogNeutralListener();

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    private NoteDialogNeutralListener() {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
