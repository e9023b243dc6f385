package com.raltalor.purple.android.app.purple.bookmarks;

import com.raltalor.purple.android.app.bookmarks.Bookmark;

/**
 * Adapter callback bound to one fragment; each call goes to a static method of BookmarksFragment,
 * with that fragment passed first.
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
        BookmarksFragment.openBookmark(fragment, bookmark);
    }

}
