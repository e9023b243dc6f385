package com.raltalor.purple.android.app.purple.bookmarks;

import com.raltalor.purple.android.app.bookmarks.Bookmark;

/**
 * Adapter callback bound to one fragment; each removal first asks for confirmation in the delete
 * dialog, shown as a child of that fragment.
 */
final class BookmarksFragmentBookmarkConsumer implements BookmarkAdapter.RemoveListener {

    private final BookmarksFragment fragment;

    private BookmarksFragmentBookmarkConsumer(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    public static BookmarkAdapter.RemoveListener create(BookmarksFragment fragment) {
        return new BookmarksFragmentBookmarkConsumer(fragment);
    }

    @Override
    public void onRemove(Bookmark bookmark) {
        DeleteBookmarkDialogFragment.newInstance(bookmark)
                .show(fragment.getChildFragmentManager(), DeleteBookmarkDialogFragment.TAG);
    }

}
