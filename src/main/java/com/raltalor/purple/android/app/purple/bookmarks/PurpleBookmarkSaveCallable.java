package com.raltalor.purple.android.app.purple.bookmarks;

import com.raltalor.purple.android.app.bookmarks.Bookmark;

import java.util.concurrent.Callable;

final class PurpleBookmarkSaveCallable implements Callable {

    private final PurpleBookmarkManager manager;

    private final Bookmark item;

    private final PurpleBookmark bookmark;

    private PurpleBookmarkSaveCallable(PurpleBookmarkManager manager, Bookmark item, PurpleBookmark bookmark) {
        this.manager = manager;
        this.item = item;
        this.bookmark = bookmark;
    }

    public static Callable create(PurpleBookmarkManager manager, Bookmark item, PurpleBookmark bookmark) {
        return new PurpleBookmarkSaveCallable(manager, item, bookmark);
    }

    @Override
    public Object call() throws Exception {
        return PurpleBookmarkManager.saveBookmark(manager, item, bookmark);
    }

}
