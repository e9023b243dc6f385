package com.raltalor.purple.android.app.purple.bookmarks;

final class BookmarksFragmentRefreshAction implements rx.c.a_2 {

    private final BookmarksFragment fragment;

    private BookmarksFragmentRefreshAction(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.c.a_2 create(BookmarksFragment fragment) {
        return new BookmarksFragmentRefreshAction(fragment);
    }

    @Override
    public void a() {
        fragment.loadBookmarks();
    }

}
