package com.raltalor.purple.android.app.purple.connect.manager;

import android.content.DialogInterface;

/**
 * Stateless singleton that forwards the note dialog's positive button to
 * PurpleManagerCreateAndEditNoteDialogFragment.onPositiveClick.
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
        PurpleManagerCreateAndEditNoteDialogFragment.onPositiveClick(dialog, which);
    }
}
