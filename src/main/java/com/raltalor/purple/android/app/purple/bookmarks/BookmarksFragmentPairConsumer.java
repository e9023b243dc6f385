/*
 * Bound to one fragment, it casts each emitted value to a support Pair and hands it to that
 * fragment's onBookmarksLoaded. Nothing is returned, and a value of another type fails the cast.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.support.v4.util.Pair;

final class BookmarksFragmentPairConsumer implements rx.functions.Action1 {

    private final BookmarksFragment fragment;

    private BookmarksFragmentPairConsumer(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(BookmarksFragment fragment) {
        return new BookmarksFragmentPairConsumer(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.onBookmarksLoaded((Pair) value);
    }

}
