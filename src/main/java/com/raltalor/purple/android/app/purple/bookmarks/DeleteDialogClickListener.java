/*
 * Click listener that DeleteDialogShowListener installs on the dialog's positive button after the
 * dialog is shown. Setting it replaces the default handling of that button, so a click no longer
 * closes the dialog by itself. The click, with the dialog and the view, goes to the fragment's
 * onDeleteClicked.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.view.View;

final class DeleteDialogClickListener implements View.OnClickListener {

    private final DeleteBookmarkDialogFragment fragment;

    private final android.support.v7.app.AlertDialog dialog;

    private DeleteDialogClickListener(DeleteBookmarkDialogFragment fragment, android.support.v7.app.AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(DeleteBookmarkDialogFragment fragment, android.support.v7.app.AlertDialog dialog) {
        return new DeleteDialogClickListener(fragment, dialog);
    }

    @Override
    public void onClick(View view) {
        fragment.onDeleteClicked(dialog, view);
    }

}
