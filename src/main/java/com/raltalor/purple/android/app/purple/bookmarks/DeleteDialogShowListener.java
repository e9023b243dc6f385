package com.raltalor.purple.android.app.purple.bookmarks;

import android.content.DialogInterface;

/**
 * Keeps both the fragment and the built dialog because onShow receives only the DialogInterface;
 * once shown, the dialog's positive button gets its own click listener.
 */
final class DeleteDialogShowListener implements android.content.DialogInterface.OnShowListener {

    private final DeleteBookmarkDialogFragment fragment;

    private final android.support.v7.app.AlertDialog dialog;

    private DeleteDialogShowListener(DeleteBookmarkDialogFragment fragment, android.support.v7.app.AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static DialogInterface.OnShowListener create(DeleteBookmarkDialogFragment fragment, android.support.v7.app.AlertDialog dialog) {
        return new DeleteDialogShowListener(fragment, dialog);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(DeleteDialogClickListener.create(fragment, dialog));
    }

}
