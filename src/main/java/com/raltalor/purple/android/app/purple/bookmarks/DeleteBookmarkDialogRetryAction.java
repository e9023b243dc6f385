/*
 * Zero-argument action that passes the dialog fragment's bookmark to deleteBookmark on that
 * fragment's bookmarkManager. Both fields are read at call time, and whatever deleteBookmark
 * returns is discarded.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

final class DeleteBookmarkDialogRetryAction implements rx.functions.Action0 {

    private final DeleteBookmarkDialogFragment fragment;

    private DeleteBookmarkDialogRetryAction(DeleteBookmarkDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action0 create(DeleteBookmarkDialogFragment fragment) {
        return new DeleteBookmarkDialogRetryAction(fragment);
    }

    @Override
    public void call() {
        fragment.bookmarkManager.deleteBookmark(fragment.bookmark);
    }

}
