/*
 * Adapts a BookmarkComparator to RxJava's untyped two-argument function: call casts both arguments
 * to Bookmark and returns what compareBookmarks yields, so a non-Bookmark argument fails with
 * ClassCastException.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import com.raltalor.purple.android.app.bookmarks.Bookmark;

final class BookmarkComparator2 implements rx.functions.Func2 {

    private final BookmarkComparator bookmark;

    private BookmarkComparator2(BookmarkComparator bookmark) {
        this.bookmark = bookmark;
    }

    public static rx.functions.Func2 create(BookmarkComparator bookmark) {
        return new BookmarkComparator2(bookmark);
    }

    @Override
    public Object call(Object a, Object b) {
        return bookmark.compareBookmarks((Bookmark) a, (Bookmark) b);
    }

}
