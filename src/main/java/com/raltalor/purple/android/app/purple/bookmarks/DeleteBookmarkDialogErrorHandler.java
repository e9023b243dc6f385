/*
 * Error callback for a bookmark deletion. It casts the error to Throwable, logs only its message
 * through the dialog fragment's logger, then dismisses that dialog, so a failure closes the
 * dialog.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

final class DeleteBookmarkDialogErrorHandler implements rx.functions.Action1 {

    private final DeleteBookmarkDialogFragment fragment;

    private DeleteBookmarkDialogErrorHandler(DeleteBookmarkDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(DeleteBookmarkDialogFragment fragment) {
        return new DeleteBookmarkDialogErrorHandler(fragment);
    }

    @Override
    public void call(Object value) {
        DeleteBookmarkDialogFragment.LOG.warn("Could not delete bookmark: {}", ((Throwable) value).getMessage());
        fragment.dismiss();
    }

}
