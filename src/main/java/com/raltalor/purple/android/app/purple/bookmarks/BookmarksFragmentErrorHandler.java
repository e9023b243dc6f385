/*
 * Shared, stateless error callback for bookmark loading. It casts the error to Throwable and logs
 * only its message as a warning through the fragment's logger; it neither rethrows nor touches the
 * UI.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

final class BookmarksFragmentErrorHandler implements rx.functions.Action1 {

    private static final BookmarksFragmentErrorHandler instance = new BookmarksFragmentErrorHandler();

    private BookmarksFragmentErrorHandler() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object value) {
        BookmarksFragment.LOG.warn("Error loading bookmarks: {}", ((Throwable) value).getMessage());
    }

}
