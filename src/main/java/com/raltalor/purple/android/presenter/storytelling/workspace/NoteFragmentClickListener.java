/*
 * Shows PurpleManagerCreateAndEditNoteDialogFragment, built with newInstance() rather than the
 * edit variant used for existing notes, on the child fragment manager of the note fragment given
 * to create when the view is clicked.
 */
package com.raltalor.purple.android.presenter.storytelling.workspace;

import android.view.View;

import com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerCreateAndEditNoteDialogFragment;

/**
 * Click listener that forwards clicks to the {@link PurpleManagerNoteFragment}.
 */
final class NoteFragmentClickListener implements View.OnClickListener {

    private final PurpleManagerNoteFragment fragment;

    private NoteFragmentClickListener(PurpleManagerNoteFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so this factory is the only way to build the listener.
     */
    public static View.OnClickListener create(PurpleManagerNoteFragment fragment) {
        return new NoteFragmentClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown under its TAG, on the note fragment's child manager rather than the
        // activity's.
        PurpleManagerCreateAndEditNoteDialogFragment.newInstance()
                .show(fragment.getChildFragmentManager(), PurpleManagerCreateAndEditNoteDialogFragment.TAG);
    }
}
