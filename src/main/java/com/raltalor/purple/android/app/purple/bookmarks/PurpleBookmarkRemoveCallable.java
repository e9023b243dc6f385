package com.raltalor.purple.android.app.purple.bookmarks;

import com.raltalor.purple.android.app.bookmarks.Bookmark;

import java.util.concurrent.Callable;

final class PurpleBookmarkRemoveCallable implements Callable {

    private final PurpleBookmarkManager manager;

    private final Bookmark item;

    private PurpleBookmarkRemoveCallable(PurpleBookmarkManager manager, Bookmark item) {
        this.manager = manager;
        this.item = item;
    }

    public static Callable create(PurpleBookmarkManager manager, Bookmark item) {
        return new PurpleBookmarkRemoveCallable(manager, item);
    }

    @Override
    public Object call() throws Exception {
        return PurpleBookmarkManager.removeBookmark(manager, item);
    }

}
