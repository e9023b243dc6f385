/*
 * Deletes a single bookmark entity through the manager's DAO, so item must actually be a
 * PurpleBookmark or the cast fails. On success it also removes the thumbnail file, tracks the
 * deletion and refreshes the manager's flag and listeners.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.text.TextUtils;

import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.app.purple.tracking.events.BookmarkDeletedEvent;

import java.io.File;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;

final class PurpleBookmarkRemoveCallable implements Callable<Boolean> {

    private final PurpleBookmarkManager manager;

    private final Bookmark item;

    private PurpleBookmarkRemoveCallable(PurpleBookmarkManager manager, Bookmark item) {
        this.manager = manager;
        this.item = item;
    }

    public static Callable<Boolean> create(PurpleBookmarkManager manager, Bookmark item) {
        return new PurpleBookmarkRemoveCallable(manager, item);
    }

    @Override
    public Boolean call() throws Exception {
        // Only a delete that removes exactly one row deletes the thumbnail file, tracks,
        // notifies and returns true. The thumbnail path is read from getThumbnailPath.
        if (manager.bookmarkDao.delete((PurpleBookmark) item) == 1) {
            String thumbnailPath = item.getThumbnailPath();
            // A null or empty path skips file removal. deleteQuietly also swallows failures such
            // as a missing file, so the call still returns true.
            if (!TextUtils.isEmpty(thumbnailPath)) {
                FileUtils.deleteQuietly(new File(thumbnailPath));
            }
            manager.trackingManager.trackAppEvent(new BookmarkDeletedEvent(item));
            manager.updateHasBookmarksFlag();
            manager.notifyChanged();
            return true;
        } else {
            return false;
        }
    }

}
