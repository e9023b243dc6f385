/*
 * Adapts an Rx callback for reopening a bookmark: it holds the activity, bookmark and key, and
 * when a value arrives it casts that value to Boolean and passes all four to
 * PurplePresenterActivity.openBookmark.
 */
package com.raltalor.purple.android.app.purple.presenter;

import com.raltalor.purple.android.app.bookmarks.Bookmark;

import rx.functions.Action1;

final class BookmarkStateAction implements Action1<Object> {

    private final PurplePresenterActivity activity;

    private final Bookmark bookmark;

    private final String key;

    private BookmarkStateAction(PurplePresenterActivity activity, Bookmark bookmark, String key) {
        this.activity = activity;
        this.bookmark = bookmark;
        this.key = key;
    }

    public static Action1<Object> create(PurplePresenterActivity activity, Bookmark bookmark, String key) {
        return new BookmarkStateAction(activity, bookmark, key);
    }

    @Override
    public void call(Object state) {
        // A value that is not a Boolean fails this cast with a ClassCastException.
        PurplePresenterActivity.openBookmark(activity, bookmark, key, (Boolean) state);
    }
}
