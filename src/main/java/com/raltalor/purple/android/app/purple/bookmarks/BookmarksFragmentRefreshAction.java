/*
 * Zero-argument action that triggers loadBookmarks on the fragment it was created for. Each call
 * starts a new load, so each time it fires produces another reload.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

final class BookmarksFragmentRefreshAction implements rx.functions.Action0 {

    private final BookmarksFragment fragment;

    private BookmarksFragmentRefreshAction(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action0 create(BookmarksFragment fragment) {
        return new BookmarksFragmentRefreshAction(fragment);
    }

    @Override
    public void call() {
        fragment.loadBookmarks();
    }

}
