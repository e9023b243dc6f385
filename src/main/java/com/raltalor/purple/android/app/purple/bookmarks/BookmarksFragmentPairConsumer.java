package com.raltalor.purple.android.app.purple.bookmarks;

import android.support.v4.util.Pair;

final class BookmarksFragmentPairConsumer implements rx.c.b {

    private final BookmarksFragment fragment;

    private BookmarksFragmentPairConsumer(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.c.b create(BookmarksFragment fragment) {
        return new BookmarksFragmentPairConsumer(fragment);
    }

    @Override
    public void call(Object value) {
        BookmarksFragment.onBookmarksLoaded(fragment, (Pair) value);
    }

}
