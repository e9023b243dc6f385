package com.raltalor.purple.android.presenter.storytelling.workspace;

import android.view.View;

import com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerCreateAndEditNoteDialogFragment;

import com.raltalor.purple.android.app.purple.connect.manager.model.Note;

/**
 * Click listener for a note item inside the {@link PurpleManagerNoteFragment}.
 */
final class NoteItemClickListener implements View.OnClickListener {

    private final PurpleManagerNoteFragment.NoteListAdapter.NoteViewHolder holder;
    /**
     * The note is fixed when the listener is created, so a holder bound to another note needs a
     * new listener.
     */
    private final Note note;

    private NoteItemClickListener(PurpleManagerNoteFragment.NoteListAdapter.NoteViewHolder holder, Note note) {
        this.holder = holder;
        this.note = note;
    }

    public static View.OnClickListener create(PurpleManagerNoteFragment.NoteListAdapter.NoteViewHolder holder, Note note) {
        return new NoteItemClickListener(holder, note);
    }

    @Override
    public void onClick(View v) {
        // Opens the edit dialog for the note on the holder's fragment manager.
        PurpleManagerCreateAndEditNoteDialogFragment.newEditInstance(note)
                .show(holder.fragmentManager, PurpleManagerCreateAndEditNoteDialogFragment.TAG);
    }
}
