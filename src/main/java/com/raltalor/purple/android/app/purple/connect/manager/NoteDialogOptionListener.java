package com.raltalor.purple.android.app.purple.connect.manager;

import android.content.DialogInterface;

/**
 * Stateless singleton that forwards clicks on the note dialog's options to
 * PurpleManagerCreateAndEditNoteDialogFragment.onOptionClick.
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
        PurpleManagerCreateAndEditNoteDialogFragment.onOptionClick(dialog, which);
    }
}
