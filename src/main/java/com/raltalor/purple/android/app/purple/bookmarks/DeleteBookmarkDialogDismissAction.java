/*
 * Zero-argument action that dismisses the delete dialog it was created for. It does nothing else,
 * so any outcome handling must happen before it runs.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

final class DeleteBookmarkDialogDismissAction implements rx.functions.Action0 {

    private final DeleteBookmarkDialogFragment fragment;

    private DeleteBookmarkDialogDismissAction(DeleteBookmarkDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action0 create(DeleteBookmarkDialogFragment fragment) {
        return new DeleteBookmarkDialogDismissAction(fragment);
    }

    @Override
    public void call() {
        fragment.dismiss();
    }

}
