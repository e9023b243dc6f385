/*
 * Bound to one fragment, it casts each emitted value to Long and returns whatever that fragment's
 * reloadIfChanged produces for it. A non-Long value fails with ClassCastException.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

final class BookmarksFragmentIdFunction implements rx.functions.Func1 {

    private final BookmarksFragment fragment;

    private BookmarksFragmentIdFunction(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(BookmarksFragment fragment) {
        return new BookmarksFragmentIdFunction(fragment);
    }

    @Override
    public Object call(Object value) {
        return fragment.reloadIfChanged((Long) value);
    }

}
