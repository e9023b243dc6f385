package com.raltalor.purple.android.app.purple.bookmarks;

final class BookmarksFragmentErrorHandler implements rx.c.b {

    /**
     * Holds no fragment reference, so one shared instance is reused; every value must be a
     * Throwable.
     */
    private static final BookmarksFragmentErrorHandler instance = new BookmarksFragmentErrorHandler();

    private BookmarksFragmentErrorHandler() {
    }

    public static rx.c.b getInstance() {
        return instance;
    }

    @Override
    public void call(Object value) {
        BookmarksFragment.onLoadError((Throwable) value);
    }

}
