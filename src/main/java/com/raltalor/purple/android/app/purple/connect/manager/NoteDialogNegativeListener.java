package com.raltalor.purple.android.app.purple.connect.manager;

import android.content.DialogInterface;

/**
 * Stateless singleton that forwards the note dialog's negative button to
 * PurpleManagerCreateAndEditNoteDialogFragment.onNegativeClick.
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
        PurpleManagerCreateAndEditNoteDialogFragment.onNegativeClick(dialog, which);
    }
}
