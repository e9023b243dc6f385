/*
 * Shows a dialog with one text field for writing a new note or editing an existing one. The mode
 * comes from the fragment arguments. newEditInstance stores the note under note_entry, and
 * onCreateDialog reads it back, prefills the field and picks the edit title and listeners.
 * newInstance sets no arguments and so gives the new-note dialog. Callers read the typed text
 * through getNoteText and, in edit mode, the note's id through getEntryText.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.connect.manager.model.Note;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;
import com.raltalor.purple.android.commons.view.ViewUtils;

public class PurpleManagerCreateAndEditNoteDialogFragment extends PurpleBaseDialogFragment {

    public static final String TAG = PurpleManagerCreateAndEditNoteDialogFragment.class.getSimpleName();

    private EditText noteEditText;
    /**
     * Null in new-note mode; set from the arguments when onCreateDialog runs.
     */
    private Note noteEntry;

    public PurpleManagerCreateAndEditNoteDialogFragment() {
        super();
    }

    public static PurpleManagerCreateAndEditNoteDialogFragment newInstance() {
        return new PurpleManagerCreateAndEditNoteDialogFragment();
    }

    public static PurpleManagerCreateAndEditNoteDialogFragment newEditInstance(Note noteEntry) {
        PurpleManagerCreateAndEditNoteDialogFragment fragment = new PurpleManagerCreateAndEditNoteDialogFragment();

        Bundle bundle = new Bundle();
        // Stored as a Parcelable argument, so the note is restored when the fragment is recreated.
        bundle.putParcelable("note_entry", noteEntry);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog takes the view through setView.
        View view = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutIds.fragment_purple_manager_note_content, null, false);
        noteEditText = (EditText) ViewUtils.findView(view, AppResources.IdIds.edit_issue_page_note_note);

        Bundle args = getArguments();
        if (args != null) {
            // Without arguments noteEntry keeps its earlier value, which is null for a fresh
            // fragment.
            noteEntry = args.getParcelable("note_entry");
        }

        AlertDialog dialog;
        // The two modes differ in title and in the listener instances on both buttons; only edit
        // mode prefills the field.
        if (noteEntry != null) {
            noteEditText.setText(noteEntry.getContent());
            dialog = new AlertDialog.Builder(getActivity())
                    .setView(view)
                    .setTitle(AppResources.StringIds.manager_connect_notes_edit_note_android)
                    .setNegativeButton(AppResources.StringIds.cancel, NoteDialogNegativeListener.getInstance())
                    .setPositiveButton(AppResources.StringIds.save, NoteDialogPositiveListener.getInstance())
                    .create();
        } else {
            dialog = new AlertDialog.Builder(getActivity())
                    .setView(view)
                    .setTitle(AppResources.StringIds.manager_connect_notes_new_note_android)
                    .setNegativeButton(AppResources.StringIds.cancel, NoteDialogNeutralListener.getInstance())
                    .setPositiveButton(AppResources.StringIds.save, NoteDialogOptionListener.getInstance())
                    .create();
        }

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog alertDialog = getDialog();

        // tint the platform dialog title and its divider, if present
        Resources resources = getResources();
        // getIdentifier returns 0 when the running platform has no id of that name; the null
        // checks skip tinting for any view not found.
        TextView titleText = (TextView) ViewUtils.findView(alertDialog, resources.getIdentifier("alertTitle", "id", "android"));
        if (titleText != null) {
            titleText.setTextColor(ContextCompat.getColor(getContext(), AppResources.ColorIds.purple));
        }
        View decorationLine = ViewUtils.findView(alertDialog, resources.getIdentifier("titleDivider", "id", "android"));
        if (decorationLine != null) {
            decorationLine.setBackgroundColor(ContextCompat.getColor(getContext(), AppResources.ColorIds.purple));
        }
    }

    /**
     * Valid only after onCreateDialog has set noteEditText; before that the field is null and this
     * throws.
     */
    public String getNoteText() {
        return noteEditText.getText().toString();
    }

    /**
     * Returns the note's id, not its text. Call only when hasEntry() is true, since noteEntry is
     * null in new-note mode and this would throw.
     */
    public String getEntryText() {
        return noteEntry.getId();
    }

    public boolean hasEntry() {
        return noteEntry != null;
    }
}
