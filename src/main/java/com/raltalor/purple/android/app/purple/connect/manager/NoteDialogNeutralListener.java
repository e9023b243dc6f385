package com.raltalor.purple.android.app.purple.connect.manager;

import android.content.DialogInterface;

/**
 * Stateless singleton that forwards the note dialog's neutral button to
 * PurpleManagerCreateAndEditNoteDialogFragment.onNeutralClick.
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
        PurpleManagerCreateAndEditNoteDialogFragment.onNeutralClick(dialog, which);
    }
}
