package com.raltalor.purple.android.app.purple.bookmarks;

final class BookmarksFragmentIdFunction implements rx.c.g {

    private final BookmarksFragment fragment;

    private BookmarksFragmentIdFunction(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.c.g create(BookmarksFragment fragment) {
        return new BookmarksFragmentIdFunction(fragment);
    }

    @Override
    public Object call(Object value) {
        return BookmarksFragment.loadBookmarkIdPage(fragment, (Long) value);
    }

}
