/*
 * Writes an existing bookmark back through the manager's DAO, then updates the has-bookmarks flag
 * and notifies listeners. No tracking event is sent, unlike the save and remove callables.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import com.raltalor.purple.android.app.bookmarks.Bookmark;

import java.util.concurrent.Callable;

final class PurpleBookmarkUpdateCallable implements Callable<Void> {

    private final PurpleBookmarkManager manager;

    private final Bookmark item;

    private PurpleBookmarkUpdateCallable(PurpleBookmarkManager manager, Bookmark item) {
        this.manager = manager;
        this.item = item;
    }

    public static Callable<Void> create(PurpleBookmarkManager manager, Bookmark item) {
        return new PurpleBookmarkUpdateCallable(manager, item);
    }

    @Override
    public Void call() throws Exception {
        // item must be a PurpleBookmark, otherwise the cast fails before anything is written.
        manager.bookmarkDao.createOrUpdate((PurpleBookmark) item);
        manager.updateHasBookmarksFlag();
        manager.notifyChanged();
        return null;
    }

}
