package com.raltalor.purple.android.app.purple.bookmarks;

import android.content.DialogInterface;

/**
 * Keeps both the fragment and the built dialog because onShow receives only the DialogInterface;
 * all three go to onDialogShow together.
 */
final class DeleteDialogShowListener implements android.content.DialogInterface.OnShowListener {

    private final DeleteBookmarkDialogFragment fragment;

    private final android.support.v7.app.c dialog;

    private DeleteDialogShowListener(DeleteBookmarkDialogFragment fragment, android.support.v7.app.c dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static DialogInterface.OnShowListener create(DeleteBookmarkDialogFragment fragment, android.support.v7.app.c dialog) {
        return new DeleteDialogShowListener(fragment, dialog);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        DeleteBookmarkDialogFragment.onDialogShow(fragment, dialog, dialogInterface);
    }

}
